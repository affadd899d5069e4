package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the shared dependencies as public fields; the constructors copy the arguments as given,
 * with no null checks, and createComponents passes them on unchanged to each AppComponentSet.
 */
public final class AppComponents {

    public final Context context;
    public final SharedPreferences preferences;
    public final ConfigStore configStore;
    public final EventTracker eventTracker;
    public final Router router;
    public final DialogHost dialogHost;
    public SettingsStore settingsStore;
    public PreferenceStore preferenceStore;
    public Navigator navigator;
    public Tracker tracker;
    public Scheduler scheduler;
    public Notifier notifier;
    public EventTracker resolver;
    public Bridge bridge;

    public AppComponents(Context context, SharedPreferences preferences, ConfigStore configStore, EventTracker eventTracker, Router router, DialogHost dialogHost) {
        this.context = context;
        this.preferences = preferences;
        this.configStore = configStore;
        this.eventTracker = eventTracker;
        this.router = router;
        this.dialogHost = dialogHost;
    }

    public AppComponents(
            final Context context,
            final SettingsStore settingsStore,
            final PreferenceStore preferenceStore,
            final Navigator navigator,
            final Tracker tracker,
            final Scheduler scheduler,
            final Notifier notifier,
            final EventTracker resolver,
            final Bridge bridge) {
        this(context, null, null, resolver, null, null);
        this.settingsStore = settingsStore;
        this.preferenceStore = preferenceStore;
        this.navigator = navigator;
        this.tracker = tracker;
        this.scheduler = scheduler;
        this.notifier = notifier;
        this.resolver = resolver;
        this.bridge = bridge;
    }

    /** Build a new {@link AppComponentSet} from this component container. */
    public AppComponentSet createComponents() {
        // Argument order must match the AppComponentSet constructor; several parameters share
        // close roles, so a swap may still compile.
        return new AppComponentSet(
                context,
                settingsStore,
                preferenceStore,
                navigator,
                tracker,
                scheduler,
                notifier,
                resolver,
                bridge,
                -1L);
    }

    /** The set that brings stored app rows in step with their activities (see {@link AppComponentSet#update}). */
    public AppComponentSet createUpdater() {
        return createComponents();
    }
}
