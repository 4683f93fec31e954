/*
 * Maps GoodsCategoriesBean, from the shop package, to GOODS_CATEGORIES_BEAN through KeyOnlyDao;
 * that DAO's type bound means the entity extends KeyOnlyBean, so only its numeric _id is stored
 * and read back into instances made by GoodsCategoriesBean::new.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.thinksnsplus.data.beans.shop.GoodsCategoriesBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class GoodsCategoriesBeanDao extends KeyOnlyDao<GoodsCategoriesBean> {
    public static final String TABLENAME = "GOODS_CATEGORIES_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public GoodsCategoriesBeanDao(DaoConfig config, DaoSession session) { super(config, session, GoodsCategoriesBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
