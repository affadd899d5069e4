package app.core;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom icons kept for an icon pack (by the pack's package): an item (its key: id and type, 0 for apps, 2 for
 * shortcuts) and its icon's id. Every value goes in as a parameter.
 */
public final class IconDao {
    private final SupportSQLiteDatabase db;

    public IconDao(SupportSQLiteDatabase db) {
        this.db = db;
        // The primary key allows one icon per item id and type within each pack. The table is
        // created on first construction.
        db.execSQL("CREATE TABLE IF NOT EXISTS CustomIcon (`package_name` TEXT NOT NULL, `item_id` INTEGER NOT NULL, "
                + "`item_type` INTEGER NOT NULL, `icon_id` TEXT NOT NULL, PRIMARY KEY(`package_name`, `item_id`, `item_type`))");
    }

    public List<IconEntry> forPackage(String packageName) {
        ArrayList<IconEntry> entries = new ArrayList<>();
        // The cursor closes when the try block ends. A package with no entries gives an empty
        // list.
        try (Cursor c = db.query("SELECT item_id, item_type, icon_id FROM CustomIcon WHERE package_name = ?", new Object[]{packageName})) {
            while (c.moveToNext()) {
                entries.add(new IconEntry(new ItemKey(c.getInt(0), c.getInt(1)), c.getString(2)));
            }
        }
        return entries;
    }

    public void removeByPackage(String packageName) {
        // Removes every entry of that pack; other packs' entries stay.
        db.delete("CustomIcon", "package_name = ?", new Object[]{packageName});
    }
}
