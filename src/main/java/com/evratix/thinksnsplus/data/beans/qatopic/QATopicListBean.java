/*
 * A greenDAO entity with no fields beyond KeyOnlyBean's.
 */
package com.evratix.thinksnsplus.data.beans.qatopic;

import com.evratix.thinksnsplus.data.beans.KeyOnlyBean;

import org.greenrobot.greendao.annotation.Entity;

@Entity
public class QATopicListBean extends KeyOnlyBean {
}
