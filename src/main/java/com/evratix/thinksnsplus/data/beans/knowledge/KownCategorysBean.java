/*
 * A greenDAO entity whose fields all come from KeyOnlyBean.
 */
package com.evratix.thinksnsplus.data.beans.knowledge;

import com.evratix.thinksnsplus.data.beans.KeyOnlyBean;

import org.greenrobot.greendao.annotation.Entity;

@Entity
public class KownCategorysBean extends KeyOnlyBean {
}
