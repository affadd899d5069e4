package app.core

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The survey answers, kept in the app's survey database; it also hands out the entries' ids. */
class SurveyLog(context: Context) : SQLiteOpenHelper(context, "survey_log.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE log (id INTEGER PRIMARY KEY, type INTEGER, text TEXT, answer INTEGER, time INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * An empty table gives 1, because IFNULL turns the missing MAX into 0. With ids up to 7 it
     * gives 8.
     */
    fun nextId(): Long = DatabaseUtils.longForQuery(readableDatabase, "SELECT IFNULL(MAX(id), 0) + 1 FROM log", null)

    /** Throws SQLException when the row can't be written. */
    fun log(entry: LogEntry) {
        // An entry whose id is already stored breaks the primary key and throws.
        writableDatabase.insertOrThrow("log", null, ContentValues().apply {
            put("id", entry.id)
            put("type", entry.type)
            put("text", entry.text)
            put("answer", entry.answer)
            put("time", entry.time)
        })
    }
}
