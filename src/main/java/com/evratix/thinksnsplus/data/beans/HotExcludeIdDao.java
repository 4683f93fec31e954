/*
 * Gives HotExcludeId the HOT_EXCLUDE_ID table through KeyOnlyDao; each row is a single integer
 * _id, the static helpers create or drop that table by TABLENAME, and HotExcludeId::new builds the
 * entities that are read.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class HotExcludeIdDao extends KeyOnlyDao<HotExcludeId> {
    public static final String TABLENAME = "HOT_EXCLUDE_ID";
    public static class Properties { public static final Property Id = ID; }
    public HotExcludeIdDao(DaoConfig config, DaoSession session) { super(config, session, HotExcludeId::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
