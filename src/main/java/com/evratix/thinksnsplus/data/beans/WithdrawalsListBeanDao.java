/*
 * Binds WithdrawalsListBean to the WITHDRAWALS_LIST_BEAN table through KeyOnlyDao. The constructor
 * hands over WithdrawalsListBean::new, so the supertype can build entities for each row, and
 * Properties.Id points at the inherited ID property. createTable and dropTable forward this table
 * name to the inherited static helpers.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class WithdrawalsListBeanDao extends KeyOnlyDao<WithdrawalsListBean> {
    public static final String TABLENAME = "WITHDRAWALS_LIST_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public WithdrawalsListBeanDao(DaoConfig config, DaoSession session) { super(config, session, WithdrawalsListBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
