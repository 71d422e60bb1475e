/*
 * Maps Messages objects to and from the MESSAGES table, keyed by the text magicId (DaoHelper
 * deletes a message from an entity holding only its magicId). Properties gives each field's
 * ordinal and column in the order of the Messages constructor; createTable and dropTable issue
 * the DDL, bindValues writes a Messages at ordinal plus one and readEntity reads it from offset
 * plus ordinal. The three flags are stored as 0 or 1.
 */
package com.dalbetix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String key type is the magicId value. Lookups, updates and deletes by key all go through
 * that column.
 */
public class MessagesDao extends AbstractDao<Messages, String> {

    /**
     * Matches the quoted table name written out in createTable and dropTable, so renaming means
     * changing all three.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity Messages, for QueryBuilder conditions and orderings.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column. The
         * ordinal must equal the readEntity offset step and the bind index minus one.
         */
        public final static Property MagicId = new Property(0, String.class, "magicId", true, "MAGIC_ID");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        /**
         * FROM and TO are SQL keywords, which is why the DDL quotes every column name.
         */
        public final static Property From = new Property(2, String.class, "from", false, "FROM");
        public final static Property To = new Property(3, String.class, "to", false, "TO");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Trans = new Property(6, String.class, "trans", false, "TRANS");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property FriendId = new Property(8, String.class, "friendId", false, "FRIEND_ID");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        /**
         * The primitive boolean type matches the NOT NULL INTEGER columns, so these three fields
         * never read back as null.
         */
        public final static Property IsRead = new Property(10, boolean.class, "isRead", false, "IS_READ");
        public final static Property IsTips = new Property(11, boolean.class, "isTips", false, "IS_TIPS");
        public final static Property ShowTime = new Property(12, boolean.class, "showTime", false, "SHOW_TIME");
    }

    public MessagesDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the call does nothing on a database that already has the table. With false,
        // CREATE fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals, because readEntity reads by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES\" (" + //
                "\"MAGIC_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: magicId
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"FROM\" TEXT," + // 2: from
                "\"TO\" TEXT," + // 3: to
                "\"CONTENT\" TEXT," + // 4: content
                "\"TIME\" TEXT," + // 5: time
                "\"TRANS\" TEXT," + // 6: trans
                "\"USER_ID\" TEXT," + // 7: userId
                "\"FRIEND_ID\" TEXT," + // 8: friendId
                "\"TYPE\" TEXT," + // 9: type
                "\"IS_READ\" INTEGER NOT NULL ," + // 10: isRead
                "\"IS_TIPS\" INTEGER NOT NULL ," + // 11: isTips
                "\"SHOW_TIME\" INTEGER NOT NULL );"); // 12: showTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, DROP fails if the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Messages entity) {
        // The statement can be reused between entities, and null texts are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of storing NULL.
        stmt.clearBindings();
        // The array order is columns 1 to 10. Entry i binds at i + 1, so texts[2] (from) goes to
        // index 3, the FROM column.
        String[] texts = {entity.getMagicId(), entity.getMsgId(), entity.getFrom(), entity.getTo(),
                entity.getContent(), entity.getTime(), entity.getTrans(), entity.getUserId(),
                entity.getFriendId(), entity.getType()};
        // A null text is left unbound, which stores NULL.
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 1, texts[i]);
            }
        }
        // The flags take indexes 11 to 13. For example, isRead true binds 1 at index 11, and false
        // binds 0.
        stmt.bindLong(11, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsTips() ? 1L : 0L);
        stmt.bindLong(13, entity.getShowTime() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Messages entity) {
        // Wraps the raw SQLiteStatement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String getKey(Messages entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getMagicId() : null;
    }

    @Override
    public boolean hasKey(Messages entity) {
        // Needs a non-null entity. It is true as soon as magicId is non-null.
        return entity.getMagicId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets update(entity) rewrite the row found by its magicId.
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building a whole entity.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public Messages readEntity(Cursor cursor, int offset) {
        // Fills a fresh Messages through the three-argument overload, so both overloads share one
        // column mapping.
        Messages entity = new Messages();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Messages entity, int offset) {
        // A NULL column comes back as a null field.
        entity.setMagicId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrans(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFriendId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The columns are NOT NULL, so no null check is made: any stored value other than 0 reads
        // as true.
        entity.setIsRead(cursor.getShort(offset + 10) != 0);
        entity.setIsTips(cursor.getShort(offset + 11) != 0);
        entity.setShowTime(cursor.getShort(offset + 12) != 0);
    }

    @Override
    public final String updateKeyAfterInsert(Messages entity, long rowId) {
        // The key is the magicId the caller set before insert. SQLite's rowId plays no part,
        // because it does not generate the text key.
        return entity.getMagicId();
    }
}
