package app.core;

/** One set of the app's components, as AppComponents.createComponents hands them on. */
public record AppComponentSet(android.content.Context context, SettingsStore settingsStore, PreferenceStore preferenceStore, Navigator navigator, Tracker tracker, Scheduler scheduler, Notifier notifier, EventTracker resolver, Bridge bridge, long createdAt) {
}
