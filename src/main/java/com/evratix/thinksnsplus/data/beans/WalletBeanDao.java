/*
 * Binds WalletBean to the WALLET_BEAN table through KeyOnlyDao. The constructor supplies
 * WalletBean::new so the supertype can create entities, Properties.Id aliases the inherited ID
 * property, and table creation and dropping delegate to the inherited static helpers with this
 * name.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class WalletBeanDao extends KeyOnlyDao<WalletBean> {
    public static final String TABLENAME = "WALLET_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public WalletBeanDao(DaoConfig config, DaoSession session) { super(config, session, WalletBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
