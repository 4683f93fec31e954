/*
 * Maps UserInfoBean to a nine-column table and back, keeping one column order across the schema,
 * Properties, binding and reading. Writes bind plain strings directly, turn the verified, extra
 * and currency beans into JSON text through per-instance converters, and store the follow flags as
 * 0 or 1. Reads reverse each step from a cursor offset. After an insert, the row id becomes the
 * entity's user_id.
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

public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {
    public static final String TABLENAME = "USER_INFO_BEAN";

    public static class Properties {
        public static final Property User_id = new Property(0, Long.class, "user_id", true, "USER_ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public static final Property Intro = new Property(3, String.class, "intro", false, "INTRO");
        /**
         * The three converted fields are declared as String because their columns hold JSON text,
         * not the bean types.
         */
        public static final Property Verified = new Property(4, String.class, "verified", false, "VERIFIED");
        public static final Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
        public static final Property Currency = new Property(6, String.class, "currency", false, "CURRENCY");
        /**
         * Booleans are kept as INTEGER 0 or 1 in NOT NULL columns.
         */
        public static final Property Following = new Property(7, boolean.class, "following", false, "FOLLOWING");
        public static final Property Follower = new Property(8, boolean.class, "follower", false, "FOLLOWER");
    }

    /**
     * Each DAO instance keeps its own converters, which bindValues and readEntity call for every
     * row.
     */
    private final GsonConverter.Verified verifiedConverter = new GsonConverter.Verified();
    private final GsonConverter.Extra extraConverter = new GsonConverter.Extra();
    private final GsonConverter.Currency currencyConverter = new GsonConverter.Currency();

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_INFO_BEAN\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"AVATAR\" TEXT,\"INTRO\" TEXT," +
                "\"VERIFIED\" TEXT,\"EXTRA\" TEXT,\"CURRENCY\" TEXT," +
                "\"FOLLOWING\" INTEGER NOT NULL ,\"FOLLOWER\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
        Long user_id = entity.getUser_id();
        // A null user_id stays unbound, so SQLite gives the row the next integer key and
        // updateKeyAfterInsert stores it on the entity.
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
        bindText(stmt, 2, entity.getName());
        bindText(stmt, 3, entity.getAvatar());
        bindText(stmt, 4, entity.getIntro());
        // A null nested bean converts to null, and bindText then skips it, leaving the column NULL
        // after clearBindings.
        bindText(stmt, 5, verifiedConverter.convertToDatabaseValue(entity.getVerified()));
        bindText(stmt, 6, extraConverter.convertToDatabaseValue(entity.getExtra()));
        bindText(stmt, 7, currencyConverter.convertToDatabaseValue(entity.getCurrency()));
        // For example, following true and follower false bind 1 at parameter 8 and 0 at parameter
        // 9.
        stmt.bindLong(8, entity.isFollowing() ? 1L : 0L);
        stmt.bindLong(9, entity.isFollower() ? 1L : 0L);
    }

    /**
     * Package-visible so other DAOs here can share it, as TSPNotificationBeanDao does; it binds
     * only non-null strings and relies on the caller having cleared the statement, so that a
     * skipped index is written as NULL.
     */
    static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        UserInfoBean entity = new UserInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setUser_id(readKey(cursor, offset));
        // Cursor offsets run one below the bind parameters, because parameters start at 1 while
        // columns start at the given offset; for example, name binds at 2 and reads at offset + 1.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The matching converter turns the JSON text back into a bean, and a NULL column yields a
        // null field.
        entity.setVerified(verifiedConverter.convertToEntityProperty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setExtra(extraConverter.convertToEntityProperty(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        entity.setCurrency(currencyConverter.convertToEntityProperty(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setFollowing(cursor.getShort(offset + 7) != 0);
        entity.setFollower(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // Writes the SQLite-assigned row id into user_id, so the entity can be updated or deleted
        // by key afterwards.
        entity.setUser_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoBean entity) {
        return entity != null ? entity.getUser_id() : null;
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
