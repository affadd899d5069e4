/*
 * Holds the app's shared services in one immutable bundle. The constructor takes fifteen
 * dependencies and stores each in a public final field, so callers read them directly and none can
 * be reassigned after construction.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;

/**
 * A plain holder with no behaviour of its own; equals and hashCode are not overridden, so two
 * modules are equal only when they are the same object.
 */
public final class AppModule {

    public final CoroutineScope3 appDatabase;
    public final DialogManager dialogManager;
    public final MediaViewModel iconCache;
    public final NetworkClient networkClient;
    public final TaskRunner taskScheduler;
    public final EventHandler launcherAppsProvider;
    public final Context appContext;
    public final SharedPreferences sharedPreferences;
    public final ScreenDecorationsManager cacheStore;
    public final FeedRepository iconLoader;
    public final PermissionChecker widgetHost;
    public final ViewHost shortcutManager;
    public final Notifier eventBus;
    public final ScriptBridge viewFactory;
    public final Config backupStore;

    /**
     * Each argument goes straight into the field of the same name, with no checks. A null argument
     * becomes a null field and only fails later, when a caller uses it.
     */
    public AppModule(
        CoroutineScope3 appDatabase,
        DialogManager dialogManager,
        MediaViewModel iconCache,
        NetworkClient networkClient,
        TaskRunner taskScheduler,
        EventHandler launcherAppsProvider,
        Context appContext,
        SharedPreferences sharedPreferences,
        ScreenDecorationsManager cacheStore,
        FeedRepository iconLoader,
        PermissionChecker widgetHost,
        ViewHost shortcutManager,
        Notifier eventBus,
        ScriptBridge viewFactory,
        Config backupStore
    ) {
        this.appDatabase = appDatabase;
        this.dialogManager = dialogManager;
        this.iconCache = iconCache;
        this.networkClient = networkClient;
        this.taskScheduler = taskScheduler;
        this.launcherAppsProvider = launcherAppsProvider;
        this.appContext = appContext;
        this.sharedPreferences = sharedPreferences;
        this.cacheStore = cacheStore;
        this.iconLoader = iconLoader;
        this.widgetHost = widgetHost;
        this.shortcutManager = shortcutManager;
        this.eventBus = eventBus;
        this.viewFactory = viewFactory;
        this.backupStore = backupStore;
    }
}
