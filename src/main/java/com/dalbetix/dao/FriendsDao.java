/*
 * Maps Friends objects to and from the FRIENDS table, keyed by the text userId. Properties fixes
 * each field's ordinal and column name, and createTable and dropTable issue the DDL. The two
 * bindValues overloads write a Friends into statement parameters at ordinal plus one, and the
 * readEntity overloads read it back from a cursor at offset plus ordinal. The session passed at
 * construction is attached to every entity this DAO attaches.
 */
package com.dalbetix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * 好友数据库（只存储朋友相关信息）
 */
public class FriendsDao extends AbstractDao<Friends, String> {

    public static final String TABLENAME = "FRIENDS";

    /**
     * Properties of entity Friends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable and the positions used when
         * binding and reading; only UserId is marked as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Gender = new Property(1, int.class, "gender", false, "GENDER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property RegionCode = new Property(5, int.class, "regionCode", false, "REGION_CODE");
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity hands
     * null to the entity.
     */
    private DaoSession daoSession;


    public FriendsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FriendsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order; the int fields are NOT NULL, while NAME, AVATAR
        // and COUNTRY may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"GENDER\" INTEGER NOT NULL ," + // 1: gender
                "\"NAME\" TEXT," + // 2: name
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"COUNTRY\" TEXT," + // 4: country
                "\"REGION_CODE\" INTEGER NOT NULL ," + // 5: regionCode
                "\"AGE\" INTEGER NOT NULL );"); // 6: age
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Friends entity) {
        DatabaseStatement sqliteStatement = stmt;
        // The parameter index is ordinal plus one, so userId goes to 1 and age goes to 7; null
        // strings are skipped rather than bound.
        sqliteStatement.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            sqliteStatement.bindString(1, userId);
        }
        // Primitive ints have no null case, so these values are always bound.
        sqliteStatement.bindLong(2, entity.getGender());

        String name = entity.getName();
        if (name != null) {
            sqliteStatement.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            sqliteStatement.bindString(4, avatar);
        }

        String country = entity.getCountry();
        if (country != null) {
            sqliteStatement.bindString(5, country);
        }
        sqliteStatement.bindLong(6, entity.getRegionCode());
        sqliteStatement.bindLong(7, entity.getAge());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Friends entity) {
        // Clearing first makes every parameter skipped below for a null field bind as NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getGender());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
        stmt.bindLong(6, entity.getRegionCode());
        stmt.bindLong(7, entity.getAge());
    }

    @Override
    public final void attachEntity(Friends entity) {
        super.attachEntity(entity);
        // The entity receives this DAO's session only after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String getKey(Friends entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friends entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getUserId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Friends readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding userId; with offset 3, gender is read from column 4
        // and age from column 9. Int columns are read with getInt and no null check, since the
        // schema makes them NOT NULL.
        Friends entity = new Friends( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.getInt(offset + 1), // gender
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
                cursor.getInt(offset + 5), // regionCode
                cursor.getInt(offset + 6) // age
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Friends entity, int offset) {
        // Uses the same column layout as the constructor-based overload, but fills an existing
        // object in place.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGender(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRegionCode(cursor.getInt(offset + 5));
        entity.setAge(cursor.getInt(offset + 6));
    }

    @Override
    public final String updateKeyAfterInsert(Friends entity, long rowId) {
        // The key is the entity's own text userId, so the SQLite rowId is ignored.
        return entity.getUserId();
    }
}
