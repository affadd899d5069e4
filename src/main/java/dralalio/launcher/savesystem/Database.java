/*
 * Opens launcher.db through the framework SQLite open helper and hands out one DAO per table. Each
 * DAO is made on first request over the writable database. The helper opens the file, and runs
 * onCreate or onUpgrade, on the first getWritableDatabase call, which happens in the first DAO
 * getter rather than in the constructor. Every DAO getter is synchronized on this instance, so
 * concurrent first calls build a single DAO.
 */
package dralalio.launcher.savesystem;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.core.ActivityDao;
import app.core.StoredApps;
import app.core.IconDao;
import app.core.RefTableDao;
import app.core.ShortcutDao;
import app.core.WidgetDao;
import app.core.ShortcutMigration;

/**
 * The launcher's SQLite database, launcher.db. Version 1 held the first Shortcut table; version 2 is what
 * ShortcutMigration makes of it, so a new database is made at version 1 and migrated.
 */
public class Database {
    public static final String NAME = "launcher.db";
    /**
     * Raising VERSION makes the helper call onUpgrade on the next open, passing the stored version
     * as oldVersion.
     */
    public static final int VERSION = 2;
    private static final String SHORTCUT_V1 = "CREATE TABLE IF NOT EXISTS Shortcut (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)";

    private final SupportSQLiteOpenHelper helper;
    private final Context context;
    private IconDao iconDao;
    private ShortcutDao shortcutDao;
    private ActivityDao activityDao;
    private WidgetDao widgetDao;
    private RefTableDao placementDao;
    private RefTableDao historyDao;
    private RefTableDao keyDao;

    public Database(Context context) {
        this.context = context;
        helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(NAME)
                .callback(new SupportSQLiteOpenHelper.Callback(VERSION) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // onCreate runs only for a file that does not exist yet. Its result is
                        // stored as version 2 without onUpgrade being called.
                        db.execSQL(SHORTCUT_V1);
                        ShortcutMigration.instance.invoke(db);
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                        // onUpgrade runs only when the stored version is below VERSION. A file at
                        // version 1 (oldVersion 1, newVersion 2) takes the migration once.
                        if (oldVersion < 2) {
                            ShortcutMigration.instance.invoke(db);
                        }
                    }
                })
                .build());
    }

    /**
     * The first call opens the database, which may create or migrate it. Every later call returns
     * the same cached DAO.
     */
    public final synchronized ShortcutDao shortcutDao() {
        if (shortcutDao == null) {
            shortcutDao = new ShortcutDao(helper.getWritableDatabase());
        }
        return shortcutDao;
    }

    public final synchronized ActivityDao activityDao() {
        if (activityDao == null) activityDao = new ActivityDao(helper.getWritableDatabase());
        return activityDao;
    }

    public final synchronized WidgetDao widgetDao() {
        if (widgetDao == null) widgetDao = new WidgetDao(helper.getWritableDatabase());
        return widgetDao;
    }

    public final synchronized RefTableDao placementDao() {
        // Placement, History and ItemKey share the RefTableDao class. They differ only in table
        // name, and each is cached in its own field.
        if (placementDao == null) placementDao = new RefTableDao(helper.getWritableDatabase(), "Placement");
        return placementDao;
    }

    public final synchronized RefTableDao historyDao() {
        if (historyDao == null) historyDao = new RefTableDao(helper.getWritableDatabase(), "History");
        return historyDao;
    }

    public final synchronized RefTableDao keyDao() {
        if (keyDao == null) keyDao = new RefTableDao(helper.getWritableDatabase(), "ItemKey");
        return keyDao;
    }

    /** The custom icons kept for each icon pack. */
    public final synchronized IconDao iconDao() {
        if (iconDao == null) iconDao = new IconDao(helper.getWritableDatabase());
        return iconDao;
    }

    /** The stored apps with their custom icons. */
    public final StoredApps keyring() {
        // Each call builds a new StoredApps. Only the activity DAO underneath is cached, and it
        // comes from the synchronized getter.
        return new StoredApps(context, activityDao());
    }

    /**
     * Returns the same DAO as shortcutDao().
     */
    public final ShortcutDao getShortcutDao() {
        return shortcutDao();
    }

    /**
     * Closes the helper's database. The cached DAO fields are not reset here.
     */
    public final void close() {
        helper.close();
    }
}
