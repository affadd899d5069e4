/*
 * Migrates a database by creating the Post, VoteOption and Purchase tables when they are absent,
 * then rebuilding Shortcut through a copy table. The rebuild creates ShortcutNew, copies every
 * Shortcut row into it, drops the old table and renames the copy. The new schema thus replaces the
 * old one while keeping the row ids.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ShortcutMigration extends FunctionBase implements SingleArgFunction {
    public static final ShortcutMigration instance = new ShortcutMigration();

    /**
     * Schema migration; arg must be the SupportSQLiteDatabase being upgraded.
     */
    @Override
    public final Object invoke(Object arg) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) arg;
        db.execSQL("CREATE TABLE IF NOT EXISTS Post ('id' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'type' TEXT NOT NULL, 'timestamp' INTEGER NOT NULL, 'img_url' TEXT, 'content' TEXT, 'flags' INTEGER NOT NULL, PRIMARY KEY('id'))");
        // VoteOption rows reference Post by id. Where SQLite foreign keys are enforced, they
        // follow their Post on update and delete through the cascade clauses, and the index below
        // speeds lookups by post.
        db.execSQL("CREATE TABLE IF NOT EXISTS VoteOption ('id' INTEGER NOT NULL, 'post' INTEGER NOT NULL, 'data' TEXT NOT NULL, PRIMARY KEY('id'), FOREIGN KEY('post') REFERENCES 'Post'('id') ON UPDATE CASCADE ON DELETE CASCADE)");
        db.execSQL("CREATE INDEX index_VoteOption_post ON VoteOption ('post')");
        db.execSQL("CREATE TABLE IF NOT EXISTS Purchase ('purchase_token' TEXT NOT NULL,'sku' TEXT NOT NULL, 'purchase_time' INTEGER NOT NULL, 'order_id' TEXT NOT NULL, 'jwt' TEXT, 'flags' INTEGER NOT NULL, PRIMARY KEY('purchase_token'))");
        db.execSQL("CREATE TABLE IF NOT EXISTS ShortcutNew (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)");
        // The column list and the SELECT list are matched by position, so both must change
        // together. original_label and original_icon are filled with NULL and original_icon_color
        // with 0 rather than read from Shortcut.
        db.execSQL("INSERT INTO ShortcutNew (id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, original_label, normalized_label, flags, icon, icon_color, original_icon, original_icon_color, time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank) SELECT id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, NULL,           normalized_label, flags, icon, icon_color, NULL,          0,                   time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank FROM Shortcut");
        // The old table is dropped only after the copy, and the rename must follow the drop
        // because the Shortcut name is taken until then.
        db.execSQL("DROP TABLE Shortcut");
        db.execSQL("ALTER TABLE ShortcutNew RENAME TO Shortcut");
        return UnitValue.INSTANCE;
    }

    public ShortcutMigration() {
        super(1);
    }
}
