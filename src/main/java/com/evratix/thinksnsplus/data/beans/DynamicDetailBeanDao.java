/*
 * Maps DynamicDetailBean to table DYNAMIC_DETAIL_BEAN. The ordinals 0–4 in Properties, the bind
 * indexes 1–5 and the cursor offsets offset+0 to offset+4 all follow the same column order, so a
 * new column has to change all three together. Long fields that are null are left unbound and
 * stored as SQL NULL, while state is always bound. commodity goes through GsonConverter.Commodity
 * in both directions. The key is feed_mark, and an insert fills it from the row id.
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

public class DynamicDetailBeanDao extends AbstractDao<DynamicDetailBean, Long> {
    public static final String TABLENAME = "DYNAMIC_DETAIL_BEAN";

    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. Only Feed_mark is marked as the key.
         */
        public static final Property Feed_mark = new Property(0, Long.class, "feed_mark", true, "FEED_MARK");
        public static final Property Id = new Property(1, Long.class, "id", false, "ID");
        public static final Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public static final Property State = new Property(3, int.class, "state", false, "STATE");
        /**
         * The type is String because the column stores the converter's text, not the
         * DynamicCommodityBean object.
         */
        public static final Property Commodity = new Property(4, String.class, "commodity", false, "COMMODITY");
    }

    /**
     * One converter per DAO instance, used both when binding and when reading.
     */
    private final GsonConverter.Commodity commodityConverter = new GsonConverter.Commodity();

    public DynamicDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Because FEED_MARK is an INTEGER PRIMARY KEY, SQLite makes it the rowid. An insert with a
        // null feed_mark therefore gets a new number, which updateKeyAfterInsert copies back to
        // the bean.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DYNAMIC_DETAIL_BEAN\" (" +
                "\"FEED_MARK\" INTEGER PRIMARY KEY ,\"ID\" INTEGER,\"USER_ID\" INTEGER," +
                "\"STATE\" INTEGER NOT NULL ,\"COMMODITY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_DETAIL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicDetailBean entity) {
        // Statements are reused across entities. Without clearing, a null field would keep the
        // bound value of the previous entity instead of becoming NULL.
        stmt.clearBindings();
        Long feed_mark = entity.getFeed_mark();
        if (feed_mark != null) {
            stmt.bindLong(1, feed_mark);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
        // This value is bound with no null check because state is an int and the column is NOT
        // NULL.
        stmt.bindLong(4, entity.getState());
        UserInfoBeanDao.bindText(stmt, 5, commodityConverter.convertToDatabaseValue(entity.getCommodity()));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicDetailBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads any nullable INTEGER column. It is reused for id and user_id below, so a NULL
        // USER_ID gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DynamicDetailBean readEntity(Cursor cursor, int offset) {
        DynamicDetailBean entity = new DynamicDetailBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicDetailBean entity, int offset) {
        entity.setFeed_mark(readKey(cursor, offset));
        entity.setId(readKey(cursor, offset + 1));
        entity.setUser_id(readKey(cursor, offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        // A NULL COMMODITY column passes null to the converter instead of calling getString.
        entity.setCommodity(commodityConverter.convertToEntityProperty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DynamicDetailBean entity, long rowId) {
        // For example, if feed_mark was null and SQLite assigned row id 7, the bean's feed_mark
        // becomes 7 and 7 is returned as the key.
        entity.setFeed_mark(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicDetailBean entity) {
        return entity != null ? entity.getFeed_mark() : null;
    }

    @Override
    public boolean hasKey(DynamicDetailBean entity) {
        // A bean with a null feed_mark counts as not yet stored.
        return entity.getFeed_mark() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
