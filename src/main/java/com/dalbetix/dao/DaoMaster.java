/*
 * Defines the schema for the friends, links and messages tables and opens sessions over it.
 * createAllTables and dropAllTables act on all three DAOs. OpenHelper builds the tables at
 * SCHEMA_VERSION for a new database, and DevOpenHelper rebuilds them on upgrade. Each DaoMaster
 * registers the three DAO classes in its constructor, and every session it creates shares that
 * config map and the wrapped database.
 */
package com.dalbetix.dao;

import app.util.MessageFormatter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the superclass. Raising it triggers onUpgrade on
     * existing databases, which with DevOpenHelper wipes every row.
     */
    public static final int SCHEMA_VERSION = 9;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FriendsDao.createTable(db, ifNotExists);
        LinksDao.createTable(db, ifNotExists);
        MessagesDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FriendsDao.dropTable(db, ifExists);
        LinksDao.dropTable(db, ifExists);
        MessagesDao.dropTable(db, ifExists);
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", MessageFormatter.concatFourParts("Upgrading schema from version ", oldVersion, " to ", newVersion, " by dropping all tables"));
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in StandardDatabase and defers to the Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which newSession reads, so it must finish before any
        // session is created.
        registerDaoClass(FriendsDao.class);
        registerDaoClass(LinksDao.class);
        registerDaoClass(MessagesDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, the session keeps loaded entities by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    
    /**
     * Opens a writable database through DevOpenHelper, so a schema version change reached this way
     * drops existing data.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
