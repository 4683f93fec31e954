/*
 * Entity whose row holds only its KeyOnlyBean numeric key.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.annotation.Entity;

@Entity
public class SystemConversationBean extends KeyOnlyBean {
}
