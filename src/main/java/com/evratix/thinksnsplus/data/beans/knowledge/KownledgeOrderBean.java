/*
 * Holds a knowledge order's id, its total score and its payment data.
 */
package com.evratix.thinksnsplus.data.beans.knowledge;

import com.evratix.thinksnsplus.data.beans.PayDataBean;

public class KownledgeOrderBean {
    public long id;
    public long total_score;
    public PayDataBean pay_data;
}
