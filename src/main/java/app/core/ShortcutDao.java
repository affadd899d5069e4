/*
 * Maps rows of the Shortcut table to ShortcutRow objects and back over a SupportSQLiteDatabase.
 * Every row read goes through query, which builds a ShortcutRow from each cursor row by column
 * name. Every insert and update goes through values, which writes the fields back to the same
 * columns. Lookups return a list, or the first row or null, and writes and deletes match rows by
 * id.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes rows of the Shortcut table; every value goes in as a parameter. */
public final class ShortcutDao {
    /**
     * Matches rows of the package and user whose class_name is null or equals the given one: with
     * stored rows of class null and class A, asking for A gives both and asking for B gives only
     * the null one.
     */
    private static final String FOR_APP =
            "SELECT * FROM Shortcut WHERE package_name = ? AND user = ? AND (class_name IS NULL OR class_name = ?)";

    private final SupportSQLiteDatabase db;

    public ShortcutDao(SupportSQLiteDatabase db) {
        this.db = db;
    }

    /** The app's shortcuts, and those stored for its package without an activity. */
    public List<ShortcutRow> findForApp(String packageName, String className, long user) {
        // The arguments follow the placeholders' order (package, user, class), not the order of
        // the method's parameters.
        return query(FOR_APP + " ORDER BY rank", packageName, user, className);
    }

    /** As findForApp, most used first, for the app's pop-up. */
    public List<ShortcutRow> findForPopup(String packageName, String className, long user) {
        // Rows with equal usage keep their rank order.
        return query(FOR_APP + " ORDER BY usage DESC, rank", packageName, user, className);
    }

    public ShortcutRow findByShortcutId(String packageName, String shortcutId, long user) {
        List<ShortcutRow> rows = query("SELECT * FROM Shortcut WHERE package_name = ? AND shortcut_id = ? AND user = ?",
                packageName, shortcutId, user);
        // With more than one match, only the first row the query returns is given back; with none,
        // null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The id of the stored row for the activity, or null. */
    public Integer findIdByComponent(String packageName, String className, long user) {
        // class_name = ? never matches a null class_name, so rows stored for the package alone are
        // not found here; try-with-resources closes the cursor.
        try (Cursor c = db.query("SELECT id FROM Shortcut WHERE package_name = ? AND class_name = ? AND user = ? LIMIT 1",
                new Object[]{packageName, className, user})) {
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }

    public List<ShortcutRow> findAllForUser(long user) {
        return query("SELECT * FROM Shortcut WHERE user = ?", user);
    }

    public List<ShortcutRow> findAll() {
        return query("SELECT * FROM Shortcut");
    }

    /** Every stored shortcut, as records to change. */
    public List<StoredRecord> all() {
        ArrayList<StoredRecord> records = new ArrayList<>();
        for (ShortcutRow row : findAll()) records.add(new StoredRecord(row));
        return records;
    }

    public List<ShortcutRow> getAll() {
        return findAll();
    }

    /** The stored row with the id, to change, or null. */
    public StoredRecord fetchRecord(int id) {
        ShortcutRow row = findById(id);
        return row == null ? null : new StoredRecord(row);
    }

    public ShortcutRow findById(int id) {
        List<ShortcutRow> rows = query("SELECT * FROM Shortcut WHERE id = ?", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void deleteByIds(List<Integer> ids) {
        // Runs one delete per id; an id with no row changes nothing.
        for (Integer id : ids) delete(id);
    }

    public void deleteAll() {
        // A null where clause removes every row of the table.
        db.delete("Shortcut", null, null);
    }

    /** Inserts the row and sets its new id. */
    public long insert(ShortcutRow row) {
        // The returned id is kept on the row, so a later update or delete by id reaches this row.
        row.id = db.insert("Shortcut", SQLiteDatabase.CONFLICT_ABORT, values(row));
        return row.id;
    }

    public void update(ShortcutRow row) {
        // Writes every mapped column of the row whose id matches; if no row matches, nothing
        // changes.
        db.update("Shortcut", SQLiteDatabase.CONFLICT_ABORT, values(row), "id = ?", new Object[]{row.id});
    }

    public void delete(long id) {
        db.delete("Shortcut", "id = ?", new Object[]{id});
    }

    private List<ShortcutRow> query(String sql, Object... args) {
        ArrayList<ShortcutRow> rows = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                // Columns are looked up by name, so a column missing from the result throws
                // IllegalArgumentException; every query passed here selects all columns.
                ShortcutRow row = new ShortcutRow(c.getLong(c.getColumnIndexOrThrow("id")), string(c, "package_name"),
                        string(c, "class_name"), c.getLong(c.getColumnIndexOrThrow("user")), string(c, "shortcut_id"),
                        string(c, "launch_intents"), string(c, "categories"), string(c, "label"),
                        string(c, "normalized_label"), c.getInt(c.getColumnIndexOrThrow("flags")),
                        c.getBlob(c.getColumnIndexOrThrow("icon")), c.getLong(c.getColumnIndexOrThrow("time_stamp")),
                        c.getInt(c.getColumnIndexOrThrow("type")), c.getLong(c.getColumnIndexOrThrow("fallback_app_id")),
                        c.getLong(c.getColumnIndexOrThrow("app_id")), string(c, "icon_res"), string(c, "long_label"),
                        c.getInt(c.getColumnIndexOrThrow("rank")));
                // These five fields are not constructor parameters, so they are set after the row
                // is built.
                row.originalLabel = string(c, "original_label");
                row.color = c.getInt(c.getColumnIndexOrThrow("icon_color"));
                row.originalIcon = c.getBlob(c.getColumnIndexOrThrow("original_icon"));
                row.originalIconColor = c.getInt(c.getColumnIndexOrThrow("original_icon_color"));
                row.usage = c.getInt(c.getColumnIndexOrThrow("usage"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static String string(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static ContentValues values(ShortcutRow row) {
        ContentValues v = new ContentValues();
        // An id of 0 is left out, so a new row is not written with 0 as its id; insert then keeps
        // the id the database returns.
        if (row.id != 0) v.put("id", row.id);
        v.put("package_name", row.packageName);
        v.put("class_name", row.className);
        v.put("user", row.user);
        v.put("shortcut_id", row.shortcutId);
        v.put("launch_intents", row.launchIntents);
        v.put("categories", row.categories);
        v.put("label", row.label);
        v.put("original_label", row.originalLabel);
        v.put("normalized_label", row.normalizedLabel);
        v.put("flags", row.flags);
        v.put("icon", row.icon);
        // The color field goes to icon_color, the column query reads it back from.
        v.put("icon_color", row.color);
        v.put("original_icon", row.originalIcon);
        v.put("original_icon_color", row.originalIconColor);
        v.put("time_stamp", row.timeStamp);
        v.put("type", row.type);
        v.put("fallback_app_id", row.fallbackAppId);
        v.put("app_id", row.appId);
        v.put("usage", row.usage);
        v.put("icon_res", row.iconRes);
        v.put("long_label", row.longLabel);
        v.put("rank", row.rank);
        return v;
    }
}
