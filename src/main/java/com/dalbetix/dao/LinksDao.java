/*
 * Maps Links objects to and from the LINKS table, keyed by the text friendId rather than userId.
 * Properties gives each field's ordinal and column, and createTable and dropTable issue the DDL.
 * The bindValues overloads write a Links at parameter ordinal plus one, and the readEntity
 * overloads read it from cursor column offset plus ordinal. Unlike FriendsDao, it keeps no session
 * and does not override attachEntity.
 */
package com.dalbetix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class LinksDao extends AbstractDao<Links, String> {

    public static final String TABLENAME = "LINKS";

    /**
     * Properties of entity Links.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must stay in step with the createTable column order, the bind positions
         * and the readEntity offsets; FriendId alone is the primary key.
         */
        public final static Property FriendId = new Property(0, String.class, "friendId", true, "FRIEND_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Gender = new Property(2, int.class, "gender", false, "GENDER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property LastContent = new Property(5, String.class, "lastContent", false, "LAST_CONTENT");
        public final static Property LastType = new Property(6, String.class, "lastType", false, "LAST_TYPE");
        public final static Property LastTime = new Property(7, long.class, "lastTime", false, "LAST_TIME");
        public final static Property RegionCode = new Property(8, int.class, "regionCode", false, "REGION_CODE");
        public final static Property Age = new Property(9, int.class, "age", false, "AGE");
    }

    public LinksDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public LinksDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // The session is passed only to the base class; no field here keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is nullable here, unlike in FRIENDS, while GENDER, LAST_TIME, REGION_CODE and
        // AGE are NOT NULL because they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LINKS\" (" + //
                "\"FRIEND_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: friendId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"GENDER\" INTEGER NOT NULL ," + // 2: gender
                "\"NAME\" TEXT," + // 3: name
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"LAST_CONTENT\" TEXT," + // 5: lastContent
                "\"LAST_TYPE\" TEXT," + // 6: lastType
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 7: lastTime
                "\"REGION_CODE\" INTEGER NOT NULL ," + // 8: regionCode
                "\"AGE\" INTEGER NOT NULL );"); // 9: age
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINKS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Links entity) {
        DatabaseStatement sqliteStatement = stmt;
        // Positions run from friendId at 1 to age at 10; each null string is skipped, which leaves
        // that parameter unbound.
        sqliteStatement.clearBindings();
        String friendId = entity.getFriendId();
        if (friendId != null) {
            sqliteStatement.bindString(1, friendId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            sqliteStatement.bindString(2, userId);
        }
        sqliteStatement.bindLong(3, entity.getGender());

        String name = entity.getName();
        if (name != null) {
            sqliteStatement.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            sqliteStatement.bindString(5, avatar);
        }

        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            sqliteStatement.bindString(6, lastContent);
        }

        String lastType = entity.getLastType();
        if (lastType != null) {
            sqliteStatement.bindString(7, lastType);
        }
        // lastTime is passed as a long, so the full 64-bit value reaches the column.
        sqliteStatement.bindLong(8, entity.getLastTime());
        sqliteStatement.bindLong(9, entity.getRegionCode());
        sqliteStatement.bindLong(10, entity.getAge());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Links entity) {
        // Clearing first makes a skipped null string bind as NULL, not as the value left from the
        // previous entity bound to this statement.
        stmt.clearBindings();

        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(1, friendId);
        }

        // userId can be null here even when friendId is set, since userId is not the key.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getGender());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            stmt.bindString(6, lastContent);
        }

        String lastType = entity.getLastType();
        if (lastType != null) {
            stmt.bindString(7, lastType);
        }
        stmt.bindLong(8, entity.getLastTime());
        stmt.bindLong(9, entity.getRegionCode());
        stmt.bindLong(10, entity.getAge());
    }

    @Override
    public String getKey(Links entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getFriendId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Links entity) {
        // Requires a non-null entity; a Links whose friendId is null counts as having no key.
        return entity.getFriendId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is always the first column of the entity's block, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Links readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 9 map to friendId through age; a joined query can pass a
        // larger offset, such as 7, to read columns 7 to 16. Only the nullable text columns are
        // checked with isNull.
        Links entity = new Links( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // friendId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.getInt(offset + 2), // gender
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastContent
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastType
                cursor.getLong(offset + 7), // lastTime
                cursor.getInt(offset + 8), // regionCode
                cursor.getInt(offset + 9) // age
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Links entity, int offset) {
        entity.setFriendId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getLong keeps the full width of lastTime, whereas the int fields use getInt.
        entity.setLastTime(cursor.getLong(offset + 7));
        entity.setRegionCode(cursor.getInt(offset + 8));
        entity.setAge(cursor.getInt(offset + 9));
    }

    @Override
    public final String updateKeyAfterInsert(Links entity, long rowId) {
        // The text key is already on the entity, so the rowId from the insert is not used.
        return entity.getFriendId();
    }

}
