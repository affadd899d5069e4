/*
 * Stores the list's apps in one SQLite table and creates the table when the DAO is built. Reads go
 * through query, which turns each cursor row into an AppSlot. Writes go through values, which maps
 * any ActivityData to columns.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes rows of the Activity table (the apps of the list); every value goes in as a parameter. */
public final class ActivityDao {
    private final SupportSQLiteDatabase db;

    public ActivityDao(SupportSQLiteDatabase db) {
        this.db = db;
        // IF NOT EXISTS keeps the existing rows when another DAO is built on the same database.
        db.execSQL("CREATE TABLE IF NOT EXISTS Activity (`id` INTEGER PRIMARY KEY NOT NULL, `package_name` TEXT NOT NULL, "
                + "`class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `rank` INTEGER NOT NULL)");
    }

    public List<AppSlot> getAll() {
        return query("SELECT * FROM Activity ORDER BY id");
    }

    public AppSlot find(String packageName, String className, long user) {
        List<AppSlot> rows = query("SELECT * FROM Activity WHERE package_name = ? AND class_name = ? AND user = ?",
                packageName, className, user);
        // Null when no row matches; when several match, the first row the cursor yields is
        // returned.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts the row (a new id when it has none) and returns its id. */
    public long insert(AppSlot row) {
        // CONFLICT_REPLACE overwrites a row whose id already exists instead of failing.
        return db.insert("Activity", SQLiteDatabase.CONFLICT_REPLACE, values(row));
    }

    public void insertAll(List<AppSlot> rows) {
        for (AppSlot row : rows) insert(row);
    }

    public void update(ActivityRecord row) {
        // Matches on the row's id; CONFLICT_ABORT makes a constraint clash fail the statement.
        db.update("Activity", SQLiteDatabase.CONFLICT_ABORT, values(row), "id = ?", new Object[]{row.id});
    }

    public void deleteByIds(List<Integer> ids) {
        for (Integer id : ids) db.delete("Activity", "id = ?", new Object[]{id});
    }

    public void deleteAll() {
        db.delete("Activity", null, null);
    }

    private List<AppSlot> query(String sql, Object... args) {
        ArrayList<AppSlot> rows = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow throws when a column is absent, so the read fails if the
                // table lacks any of the seven columns.
                rows.add(new AppSlot(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("package_name")),
                        c.getString(c.getColumnIndexOrThrow("class_name")), c.getLong(c.getColumnIndexOrThrow("user")),
                        c.getString(c.getColumnIndexOrThrow("label")), c.getInt(c.getColumnIndexOrThrow("flags")),
                        c.getInt(c.getColumnIndexOrThrow("rank"))));
            }
        }
        return rows;
    }

    private static ContentValues values(ActivityData row) {
        ContentValues v = new ContentValues();
        // An id of 0 is left out, so SQLite gives the INTEGER PRIMARY KEY a fresh rowid. For
        // example, a new AppSlot with id 0 gets the next free id, which insert returns.
        if (row.id != 0) v.put("id", row.id);
        v.put("package_name", row.packageName);
        v.put("class_name", row.className);
        v.put("user", row.user);
        v.put("label", row.label);
        v.put("flags", row.flags);
        v.put("rank", row.rank);
        return v;
    }
}
