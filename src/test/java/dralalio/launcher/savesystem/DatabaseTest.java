/*
 * Checks that Database keeps shortcuts on disk through its shortcut DAO. One test inserts a
 * ShortcutRow, closes the database and reads the row back through a new Database on the same file.
 * The other creates a version 1 Shortcut table with raw SQL under Database.NAME before Database
 * opens it, so Database must upgrade the old schema and map its columns onto today's ShortcutRow.
 */
package dralalio.launcher.savesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.core.ShortcutRow;
import app.core.SqliteStatementWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedShortcutSurvivesRestart() {
        Database database = new Database(context);
        // assertEquals(row.id, stored.id) below only holds if, after insert, row.id matches the
        // key the row was stored under.
        ShortcutRow row = new ShortcutRow(0, "com.example.mail", null, 0, "compose", "", "", "Compose", "compose", 2,
                null, 1, 0, 0, 0, null, null, 1);
        database.shortcutDao().insert(row);
        // Closing before reopening makes the lookup go through a new Database on the same file, so
        // the row must really have been written.
        database.close();

        ShortcutRow stored = new Database(context).shortcutDao().findByShortcutId("com.example.mail", "compose", 0);
        assertEquals(row.id, stored.id);
        assertEquals("Compose", stored.label);
    }

    @Test
    public void upgradeKeepsShortcutsOfTheFirstVersion() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(Database.NAME), null);
        // The old table has no column for originalLabel, which comes back null after the upgrade.
        // icon_color is inserted as 7 and the upgraded row's color is 7, so the upgrade carries it
        // over.
        old.execSQL("CREATE TABLE Shortcut (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)");
        // The four placeholders take package, shortcut id, label and normalized label in that
        // order; constants fill the other NOT NULL columns, including icon_color 7.
        SqliteStatementWrapper insert = new SqliteStatementWrapper(old.compileStatement(
                "INSERT INTO Shortcut (package_name, user, shortcut_id, launch_intents, categories, label, normalized_label, flags, icon_color, time_stamp, type, fallback_app_id, app_id, usage, rank) VALUES (?, 0, ?, '', '', ?, ?, 2, 7, 0, 0, 0, 0, 0, 1)"));
        insert.bindString(1, "com.example.mail");
        insert.bindString(2, "compose");
        insert.bindString(3, "Compose");
        insert.bindString(4, "compose");
        // executeInsert returns the new rowid, which is 1 for the first row of a table that was
        // just created.
        assertEquals(1L, insert.executeInsert());
        // The version is stamped only after the data is in place, so Database sees version 1 on
        // open and runs its upgrade.
        old.setVersion(1);
        old.close();

        ShortcutRow row = new Database(context).shortcutDao().findAll().get(0);
        assertEquals("Compose", row.label);
        assertNull(row.originalLabel);
        assertEquals(7, row.color);
    }
}
