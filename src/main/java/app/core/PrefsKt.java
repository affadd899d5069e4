package app.core;

import android.content.SharedPreferences;

/** Preference helpers. */
public final class PrefsKt {
    private PrefsKt() {
    }

    /**
     * Writes one boolean preference; apply saves it to disk in the background.
     */
    public static void setBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
