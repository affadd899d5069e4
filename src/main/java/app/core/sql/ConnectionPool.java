package app.core.sql;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.core.SqliteStatement;
import app.core.SqliteStatementWrapper;

/**
 * One SQL statement of a database, compiled once and handed out again while nobody holds it; a second holder gets a
 * fresh one. (The DAO bodies' statement pool; {@code app.core.ConnectionPool} is the clock's, another thing.)
 */
public final class ConnectionPool {
    private final SQLiteDatabase db;
    private final String sql;
    private SqliteStatementWrapper cached;
    private boolean inUse;

    public ConnectionPool(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    /**
     * acquire and release share one lock, so inUse and cached change together.
     */
    public synchronized SqliteStatement acquire() {
        if (inUse) {
            // While the cached statement is held, a caller gets a fresh statement. It is never
            // cached, and releasing it changes nothing.
            return new SqliteStatementWrapper(db.compileStatement(sql));
        }
        inUse = true;
        // Compiled on the first acquire, then kept.
        if (cached == null) {
            cached = new SqliteStatementWrapper(db.compileStatement(sql));
        }
        return cached;
    }

    public synchronized void release(SqliteStatement statement) {
        // Identity decides: only the cached statement frees the slot.
        if (statement == cached) {
            inUse = false;
        }
    }
}
