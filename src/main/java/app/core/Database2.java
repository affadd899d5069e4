package app.core;

import android.database.sqlite.SQLiteDatabase;

import app.core.sql.ConnectionPool;

/** A database with one statement that a DAO body ({@link TransactionCallable}) runs in a transaction. */
public final class Database2 {
    public final ConnectionPool connectionPool;
    public final Transaction transaction;

    public Database2(SQLiteDatabase db, String sql) {
        // The statement and the transaction both run on this one SQLiteDatabase.
        this.connectionPool = new ConnectionPool(db, sql);
        this.transaction = new Transaction(db);
    }
}
