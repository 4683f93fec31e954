/*
 * DAO for ChatGroupBean in table CHAT_GROUP_BEAN. KeyOnlyDao receives ChatGroupBean::new.
 * createTable and dropTable pass TABLENAME to the inherited helpers, and DaoMaster calls both.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatGroupBeanDao extends KeyOnlyDao<ChatGroupBean> {
    public static final String TABLENAME = "CHAT_GROUP_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public ChatGroupBeanDao(DaoConfig config, DaoSession session) { super(config, session, ChatGroupBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
