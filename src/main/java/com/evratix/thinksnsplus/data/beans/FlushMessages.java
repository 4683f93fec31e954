/*
 * Entity whose only stored value is the KeyOnlyBean numeric key.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.annotation.Entity;

@Entity
public class FlushMessages extends KeyOnlyBean {
}
