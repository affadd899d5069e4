package app.core;

/** The preference state PreferencesServiceFactory builds. */
public record StateHolder(WorkScope workScope, Profile profile, AppSettings appSettings, Preferences preferences, android.content.SharedPreferences sharedPreferences) {
}
