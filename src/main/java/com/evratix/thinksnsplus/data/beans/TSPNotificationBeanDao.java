/*
 * Maps TSPNotificationBean to a four-column text table keyed by its string id, which is written
 * and read in the fixed order id, content, created_at, read_at. Writes reuse
 * UserInfoBeanDao.bindText, so null fields stay unbound. Reads fill a new entity from consecutive
 * cursor columns. Because the caller supplies the key, the insert row id is never copied into the
 * entity.
 */
package com.evratix.thinksnsplus.data.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TSPNotificationBeanDao extends AbstractDao<TSPNotificationBean, String> {
    public static final String TABLENAME = "TSPNOTIFICATION_BEAN";

    public static class Properties {
        /**
         * This order must match the CREATE TABLE statement and the bind and read positions:
         * property index n binds as parameter n + 1 and reads at offset + n.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public static final Property Created_at = new Property(2, String.class, "created_at", false, "CREATED_AT");
        public static final Property Read_at = new Property(3, String.class, "read_at", false, "READ_AT");
    }

    public TSPNotificationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ID is TEXT PRIMARY KEY NOT NULL, so an entity without an id cannot be inserted, while
        // the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TSPNOTIFICATION_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ,\"CONTENT\" TEXT,\"CREATED_AT\" TEXT,\"READ_AT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TSPNOTIFICATION_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TSPNotificationBean entity) {
        // Clearing first makes any null field that is skipped below go in as NULL, instead of
        // keeping a value from the statement's previous use.
        stmt.clearBindings();
        UserInfoBeanDao.bindText(stmt, 1, entity.getId());
        UserInfoBeanDao.bindText(stmt, 2, entity.getContent());
        UserInfoBeanDao.bindText(stmt, 3, entity.getCreated_at());
        UserInfoBeanDao.bindText(stmt, 4, entity.getRead_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TSPNotificationBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public TSPNotificationBean readEntity(Cursor cursor, int offset) {
        TSPNotificationBean entity = new TSPNotificationBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TSPNotificationBean entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // readKey is reused for the other text columns because it already returns the string or
        // null at any offset; offset + 3 reaches read_at.
        entity.setContent(readKey(cursor, offset + 1));
        entity.setCreated_at(readKey(cursor, offset + 2));
        entity.setRead_at(readKey(cursor, offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(TSPNotificationBean entity, long rowId) {
        // The SQLite row id is ignored because the key is the text id the entity already carries.
        return entity.getId();
    }

    @Override
    public String getKey(TSPNotificationBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TSPNotificationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
