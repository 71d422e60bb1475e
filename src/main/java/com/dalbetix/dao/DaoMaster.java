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

import q8.b_2;

import r8.d_2;

public class DaoMaster extends b_2 {
    /**
     * Passed both to the open helper and to the superclass. Raising it triggers onUpgrade on
     * existing databases, which with DevOpenHelper wipes every row.
     */
    public static final int SCHEMA_VERSION = 9;

    public static void createAllTables(r8.a_2 db, boolean ifNotExists) {
        FriendsDao.createTable(db, ifNotExists);
        LinksDao.createTable(db, ifNotExists);
        MessagesDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(r8.a_2 db, boolean ifExists) {
        FriendsDao.dropTable(db, ifExists);
        LinksDao.dropTable(db, ifExists);
        MessagesDao.dropTable(db, ifExists);
    }

    public abstract static class OpenHelper extends r8.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(r8.a_2 db) {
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
        public void onUpgrade(r8.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", MessageFormatter.concatFourParts("Upgrading schema from version ", oldVersion, " to ", newVersion, " by dropping all tables"));
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in d_2 and defers to the r8.a_2 constructor.
        this(new d_2(db, 1));
    }

    public DaoMaster(r8.a_2 db) {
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
        r8.a_2 db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
