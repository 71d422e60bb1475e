/*
 * Shares one compiled SQLite statement among callers of a Room database. acquire claims the cached
 * statement through the inUse flag, compiling it from createQuery on first use, and release hands
 * it back. Callers that find it taken get a separately compiled statement.
 */
package app.db;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqlStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse;
    public volatile SupportSQLiteStatement stmt;

    public SharedSqlStatement(RoomDatabase database) {
        this.inUse = new AtomicBoolean(false);
        this.database = database;
    }

    // Hands out the cached statement while it is free, otherwise compiles a fresh one.
    public SupportSQLiteStatement acquire() {
        SupportSQLiteStatement supportSQLiteStatement;
        this.database.assertNotMainThread();
        // Only the caller that flips inUse from false to true may use the cached statement, and
        // the first such caller compiles and stores it.
        if (this.inUse.compareAndSet(false, true)) {
            if (this.stmt == null) {
                supportSQLiteStatement = this.database.compileStatement(createQuery());
                this.stmt = supportSQLiteStatement;
            } else {
                supportSQLiteStatement = this.stmt;
            }
        } else {
            // This fresh statement is not stored, so releasing it later leaves inUse unchanged.
            supportSQLiteStatement = this.database.compileStatement(createQuery());
        }
        return supportSQLiteStatement;
    }

    public abstract String createQuery();

    public void release(SupportSQLiteStatement statement) {
        // Only the cached statement clears the flag; a statement compiled for a concurrent caller
        // matches nothing here.
        if (statement == this.stmt) {
            this.inUse.set(false);
        }
    }
}
