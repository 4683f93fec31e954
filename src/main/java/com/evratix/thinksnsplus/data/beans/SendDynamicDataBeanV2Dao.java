/*
 * Links SendDynamicDataBeanV2 to SEND_DYNAMIC_DATA_BEAN_V2 through KeyOnlyDao, which stores and
 * reads only the _id column; the constructor hands over SendDynamicDataBeanV2::new for reads, and
 * TABLENAME drives table creation and dropping.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class SendDynamicDataBeanV2Dao extends KeyOnlyDao<SendDynamicDataBeanV2> {
    public static final String TABLENAME = "SEND_DYNAMIC_DATA_BEAN_V2";
    public static class Properties { public static final Property Id = ID; }
    public SendDynamicDataBeanV2Dao(DaoConfig config, DaoSession session) { super(config, session, SendDynamicDataBeanV2::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
