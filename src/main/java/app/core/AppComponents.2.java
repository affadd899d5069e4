package app.core;

import android.content.Context;

/**
 * Holds the shared dependencies and passes them on unchanged to each AppComponentSet.
 */
public final class AppComponents {

    public final Context context;
    public final SettingsStore settingsStore;
    public final PreferenceStore preferenceStore;
    public final Navigator navigator;
    public final Tracker tracker;
    public final Scheduler scheduler;
    public final Notifier notifier;
    public final EventTracker resolver;
    public final Bridge bridge;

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
        this.context = context;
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
}
