/*
 * The order request body; Gson by default leaves null boxed fields out of the JSON.
 */
package com.evratix.thinksnsplus.data.beans.knowledge;

public class CreateKownRequestBean {
    public Integer pay_score;
    public Long knowledge_id;
    public String pay_method;
}
