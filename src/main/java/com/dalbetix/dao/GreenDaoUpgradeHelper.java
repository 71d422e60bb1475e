/*
 * Migrates the FRIENDS, MESSAGES and LINKS tables on a version change while keeping their rows.
 * Each table that passes the isTableExists check is first copied into a _TEMP table. All tables are
 * then dropped and recreated. Finally, the columns found in both the copy and the new schema are
 * inserted back, and the copy is dropped. A failure on one table is logged, and the loop moves on
 * to the next.
 */
package com.dalbetix.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

public class GreenDaoUpgradeHelper extends DaoMaster.OpenHelper {

    public  GreenDaoUpgradeHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.ReCreateAllTableListener listener = new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, true);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, true);
            }
        };
        Class[] daoClasses = {FriendsDao.class, MessagesDao.class, LinksDao.class};
        // The listener is published through a weak reference. The recreate step reads it back, and
        // if it is gone, falls back to reflectMethod with the method names and DAO classes.
        MigrationHelper.weakListener = new WeakReference<>(listener);
        db.getVersion();
        StandardDatabase database = new StandardDatabase(db);

        // Copy every existing table into a temporary table
        for (int i = 0; i < daoClasses.length; i++) {
            String tempTableName = null;
            DaoConfig daoConfig = new DaoConfig(database, daoClasses[i]);
            String tableName = daoConfig.tablename;
            if (MigrationHelper.isTableExists(database, false, tableName)) {
                try {
                    tempTableName = daoConfig.tablename.concat("_TEMP");
                    // Dropping any leftover copy first keeps CREATE TABLE ... AS SELECT from
                    // failing on a name that already exists.
                    database.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                    // A TEMPORARY table exists only on this connection, so the copy never becomes
                    // part of the saved schema.
                    database.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName + ";");
                    StringBuilder allColumns = new StringBuilder();
                    for (int j = 0; j < daoConfig.allColumns.length; j++) {
                        allColumns.append(daoConfig.allColumns[j]);
                        allColumns.append(",");
                    }
                    if (allColumns.length() > 0) {
                        allColumns.deleteCharAt(allColumns.length() - 1);
                    }
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
                }
            }
        }

        // Recreate all tables, through the listener if it is still reachable
        MigrationHelper.ReCreateAllTableListener recreateListener = MigrationHelper.weakListener.get();
        if (recreateListener != null) {
            // The drop must come before the create so that the new definitions replace the old
            // tables.
            recreateListener.onDropAllTables(database, true);
            recreateListener.onCreateAllTables(database, false);
        } else {
            MigrationHelper.reflectMethod(database, "dropTable", true, daoClasses);
            MigrationHelper.reflectMethod(database, "createTable", false, daoClasses);
        }

        // Restore the columns that still exist from the temporary tables
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(database, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName.concat("_TEMP");
            if (MigrationHelper.isTableExists(database, true, tempTableName)) {
                try {
                    List<String> tempColumns = MigrationHelper.getColumns(database, tempTableName);
                    ArrayList<String> columns = new ArrayList<>(tempColumns.size());
                    // The column list holds the new schema's columns, in its order, that the old
                    // copy also has. For example, if the copy has USER_ID, NAME and GENDER and the
                    // new schema adds AGE, the list becomes USER_ID, GENDER, NAME.
                    for (int j = 0; j < daoConfig.properties.length; j++) {
                        String columnName = daoConfig.properties[j].columnName;
                        if (tempColumns.contains(columnName)) {
                            columns.add(columnName);
                        }
                    }
                    if (columns.size() > 0) {
                        String columnSql = TextUtils.join(",", columns);
                        // The same list names both the target and the source columns, so values
                        // line up by name.
                        database.execSQL("INSERT INTO " + tableName + " (" + columnSql + ") SELECT " + columnSql + " FROM "
                                + tempTableName + ";");
                    }
                    // The copy is dropped even when no column matched and nothing was inserted.
                    database.execSQL("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    // A failed restore skips only this table; the remaining tables are still
                    // processed.
                    Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                }
            }
        }
    }

}
