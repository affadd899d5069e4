/*
 * Keeps the context, SharedPreferences, keyring and settings store it is given as public final
 * fields, which are fixed once the constructor returns.
 */
package app.core;

/** Built by PreferencesStoreFactory from the context, preferences, keyring and settings store. */
public class PreferencesStoreImpl {
    public final android.content.Context context;
    public final android.content.SharedPreferences preferences;
    public final Keyring keyring;
    public final SettingsStore settingsStore;

    public PreferencesStoreImpl(android.content.Context context, android.content.SharedPreferences preferences, Keyring keyring, SettingsStore settingsStore) {
        this.context = context;
        this.preferences = preferences;
        this.keyring = keyring;
        this.settingsStore = settingsStore;
    }
}
