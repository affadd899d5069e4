package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A table of data kept about items by their reference (two numbers: type and id, or global id and kind):
 * the Placement, History and ItemKey tables. The model clears the rows of an item it removes.
 */
public final class RefTableDao implements ResettableStore {
    private final SupportSQLiteDatabase db;
    private final String table;

    public RefTableDao(SupportSQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
        // Runs on every construction. Rows are not unique on (a, b), and the table name goes into
        // the SQL unquoted.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (`a` INTEGER NOT NULL, `b` INTEGER NOT NULL, `value` TEXT)");
    }

    public void delete(int a, int b) {
        // Removes every row that has this pair.
        db.delete(table, "a = ? AND b = ?", new Object[]{a, b});
    }

    public void deleteFor(int type, int id) {
        // The type goes in column a and the id in column b.
        delete(type, id);
    }

    public void deleteAll() {
        db.delete(table, null, null);
    }

    @Override
    public void clear() {
        deleteAll();
    }
}
