/*
 * DAO for AllAdverListBean in table ALL_ADVER_LIST_BEAN. KeyOnlyDao receives
 * AllAdverListBean::new. The static createTable and dropTable pass TABLENAME to the inherited
 * helpers, and DaoMaster calls both.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class AllAdverListBeanDao extends KeyOnlyDao<AllAdverListBean> {
    public static final String TABLENAME = "ALL_ADVER_LIST_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public AllAdverListBeanDao(DaoConfig config, DaoSession session) { super(config, session, AllAdverListBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
