/*
 * Stores QATopicListBean, from the qatopic package, in QATOPIC_LIST_BEAN via KeyOnlyDao, whose
 * type bound makes it a KeyOnlyBean; only the _id column is written and read, with
 * QATopicListBean::new building each result.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class QATopicListBeanDao extends KeyOnlyDao<QATopicListBean> {
    public static final String TABLENAME = "QATOPIC_LIST_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public QATopicListBeanDao(DaoConfig config, DaoSession session) { super(config, session, QATopicListBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
