package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutMigrationTest {
    private static final String OLD_SHORTCUT = "CREATE TABLE Shortcut (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)";

    @Test
    public void storedShortcutSurvivesMigration() {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name("launcher.db")
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override public void onCreate(SupportSQLiteDatabase db) { db.execSQL(OLD_SHORTCUT); }
                            @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) { }
                        }).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("launcher.db").getPath(), null, 0);
        SqliteStatementWrapper insert = new SqliteStatementWrapper(raw.compileStatement(
                "INSERT INTO Shortcut (package_name, user, shortcut_id, launch_intents, categories, label, normalized_label, flags, icon_color, time_stamp, type, fallback_app_id, app_id, usage, rank) VALUES (?, 0, ?, '', '', ?, ?, 2, 7, 0, 0, 0, 0, 0, 1)"));
        insert.bindString(1, "com.example.mail");
        insert.bindString(2, "compose");
        insert.bindString(3, "Compose");
        insert.bindString(4, "compose");
        assertEquals(1L, insert.executeInsert());
        raw.close();

        ShortcutMigration.instance.invoke(db);

        try (Cursor c = db.query("SELECT shortcut_id, label, original_label, icon_color, original_icon_color FROM Shortcut")) {
            assertTrue(c.moveToFirst());
            assertEquals("compose", c.getString(0));
            assertEquals("Compose", c.getString(1));
            assertTrue(c.isNull(2));
            assertEquals(7, c.getInt(3));
            assertEquals(0, c.getInt(4));
        }
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE name IN ('Post', 'VoteOption', 'Purchase', 'ShortcutNew')")) {
            assertEquals(3, c.getCount());
        }
        helper.close();
    }
}
