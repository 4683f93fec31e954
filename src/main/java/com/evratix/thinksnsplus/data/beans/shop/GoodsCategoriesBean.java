/*
 * Declared a greenDAO entity; all of its fields are inherited from KeyOnlyBean.
 */
package com.evratix.thinksnsplus.data.beans.shop;

import com.evratix.thinksnsplus.data.beans.KeyOnlyBean;

import org.greenrobot.greendao.annotation.Entity;

@Entity
public class GoodsCategoriesBean extends KeyOnlyBean {
}
