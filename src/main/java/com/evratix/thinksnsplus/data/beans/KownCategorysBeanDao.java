/*
 * Maps KownCategorysBean, from the knowledge package, to KOWN_CATEGORYS_BEAN via KeyOnlyDao; that
 * DAO's type bound requires the entity to extend KeyOnlyBean, so the table keeps only _id and
 * reads build KownCategorysBean instances.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.thinksnsplus.data.beans.knowledge.KownCategorysBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class KownCategorysBeanDao extends KeyOnlyDao<KownCategorysBean> {
    public static final String TABLENAME = "KOWN_CATEGORYS_BEAN";
    public static class Properties { public static final Property Id = ID; }
    public KownCategorysBeanDao(DaoConfig config, DaoSession session) { super(config, session, KownCategorysBean::new); }
    public static void createTable(Database db, boolean ifNotExists) { create(db, ifNotExists, TABLENAME); }
    public static void dropTable(Database db, boolean ifExists) { drop(db, ifExists, TABLENAME); }
}
