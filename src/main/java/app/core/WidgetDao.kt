/*
 * Creates the Widget table on construction when it is absent, and maps WidgetData to and from its
 * rows. Inserting an existing id replaces that row.
 */
package app.core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/** Reads and writes rows of the Widget table (the home page's widget tiles, keyed by widget id); values go in as parameters. */
class WidgetDao(private val db: SupportSQLiteDatabase) {
    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS Widget (`id` INTEGER PRIMARY KEY NOT NULL, `class_name` TEXT NOT NULL, " +
            "`provider` TEXT NOT NULL, `user` INTEGER NOT NULL, `update_interval` INTEGER NOT NULL, `suspended` INTEGER NOT NULL, " +
            "`package_name` TEXT NOT NULL, `title` TEXT NOT NULL, `width_percent` INTEGER NOT NULL, `height_dp` INTEGER NOT NULL, " +
            "`resize_mode` INTEGER NOT NULL, `flags` INTEGER NOT NULL)")
    }

    /**
     * The sequence is lazy, so toList must collect it inside use, before the cursor closes.
     */
    fun getAll(): List<WidgetData> = db.query("SELECT * FROM Widget ORDER BY id").use { c ->
        generateSequence { if (c.moveToNext()) c else null }.map {
            // Columns are read by position in the declared order: id (column 0) goes to
            // appWidgetId and class_name (column 1) to className. Any nonzero suspended value
            // reads as true.
            WidgetData(c.getString(1), c.getInt(0), c.getString(2), c.getLong(3), c.getInt(4), c.getInt(5) != 0,
                c.getString(6), c.getString(7), c.getInt(8), c.getInt(9), c.getInt(10), c.getInt(11))
        }.toList()
    }

    fun insert(record: WidgetRecord): Long {
        val d = record.data
        val v = ContentValues()
        v.put("id", d.appWidgetId)
        v.put("class_name", d.className)
        v.put("provider", d.providerName)
        v.put("user", d.userId)
        v.put("update_interval", d.updateInterval)
        v.put("suspended", d.suspended)
        v.put("package_name", d.packageName)
        v.put("title", d.title)
        v.put("width_percent", d.widthPercent)
        // The height column holds minWidthDp, which WidgetData uses as the height in dp.
        v.put("height_dp", d.minWidthDp)
        v.put("resize_mode", d.resizeMode)
        v.put("flags", d.flags)
        return db.insert("Widget", SQLiteDatabase.CONFLICT_REPLACE, v)
    }

    fun deleteByIds(ids: List<Int>) {
        // Each id gets its own delete, so an empty list deletes nothing.
        for (id in ids) db.delete("Widget", "id = ?", arrayOf(id))
    }

    fun deleteAll() {
        db.delete("Widget", null, null)
    }
}
