package app.core;

import android.database.sqlite.SQLiteDatabase;

/** A database's transaction: begun, marked successful, ended (committed only when marked). */
public final class Transaction {
    public final SQLiteDatabase db;

    public Transaction(SQLiteDatabase db) {
        this.db = db;
    }

    public void begin() {
        db.beginTransaction();
    }

    public void setSuccessful() {
        db.setTransactionSuccessful();
    }

    /**
     * Call end even after a failure. Unless setSuccessful came first, the changes roll back.
     */
    public void end() {
        db.endTransaction();
    }
}
