package app.core;

/** One set of the app's components, as AppComponents.createComponents hands them on; it fills app rows with its preference store. */
public final class AppComponentSet extends ItemInfoLoader {
    public final android.content.Context context;
    public final SettingsStore settingsStore;
    public final PreferenceStore preferenceStore;
    public final Navigator navigator;
    public final Tracker tracker;
    public final Scheduler scheduler;
    public final Notifier notifier;
    public final EventTracker resolver;
    public final Bridge bridge;
    public final long createdAt;

    public AppComponentSet(android.content.Context context, SettingsStore settingsStore, PreferenceStore preferenceStore, Navigator navigator,
                           Tracker tracker, Scheduler scheduler, Notifier notifier, EventTracker resolver, Bridge bridge, long createdAt) {
        // ItemInfoLoader gets the same preference store that the field below keeps.
        super(preferenceStore);
        this.context = context;
        this.settingsStore = settingsStore;
        this.preferenceStore = preferenceStore;
        this.navigator = navigator;
        this.tracker = tracker;
        this.scheduler = scheduler;
        this.notifier = notifier;
        this.resolver = resolver;
        this.bridge = bridge;
        this.createdAt = createdAt;
    }

    /** The version rows updated by this set are marked with: its creation stamp. */
    public long getVersion() {
        // Sets built with the same stamp report the same version.
        return createdAt;
    }

    /**
     * Brings the app's title in step with its activity (not a title the user gave it, flag 0x20); true when it
     * changed.
     */
    public boolean update(android.content.pm.LauncherActivityInfo info, StoredApp app) {
        ItemInfo itemInfo = app.getInfo();
        // ComponentKey matches by package: an app with several activities may be handed a sibling's info.
        if ((itemInfo.flags & 0x20) != 0 || !info.getComponentName().getClassName().equals(app.getClassName())) {
            // Returns false for a title the user gave and for a sibling activity's info, so
            // neither overwrites the row.
            return false;
        }
        // Read before applyActivityInfo, which can rewrite itemInfo.title in place; the comparison
        // below reports whether it did.
        String title = itemInfo.title;
        applyActivityInfo(info, itemInfo);
        return !itemInfo.title.equals(title);
    }
}
