/*
 * Supplies the whole greenDAO DAO logic for entities whose row is one integer key, so each
 * subclass only names its table and passes a constructor reference. Writes bind the entity's id as
 * the first parameter. Reads call the factory and then fill the id from the cursor. After an
 * insert, the generated row id is copied back into the entity.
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

import java.util.function.Supplier;

/** Shared body of the DAOs of {@link KeyOnlyBean} entities: one "_id" column. */
public abstract class KeyOnlyDao<T extends KeyOnlyBean> extends AbstractDao<T, Long> {
    /**
     * Property index 0 maps the Java field id to column _id as primary key; every subclass exposes
     * this same object as Properties.Id for queries.
     */
    protected static final Property ID = new Property(0, Long.class, "id", true, "_id");
    private final Supplier<T> factory;

    protected KeyOnlyDao(DaoConfig config, DaoSession daoSession, Supplier<T> factory) {
        super(config, daoSession);
        this.factory = factory;
    }

    protected static void create(Database db, boolean ifNotExists, String table) {
        // The name is wrapped in double quotes, so HOT_EXCLUDE_ID yields CREATE TABLE
        // "HOT_EXCLUDE_ID" ("_id" INTEGER PRIMARY KEY ); and a true flag adds IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY );");
    }

    protected static void drop(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound after clearBindings, so SQLite inserts NULL into the INTEGER
        // PRIMARY KEY and assigns the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        T entity = factory.get();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Copies that assigned row id into the entity, so later updates and deletes can find the
        // row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
