package app.core

import android.content.SharedPreferences

object PrefsUtils {
    /**
     * Forwards to the SharedPreferences.putBoolean extension, which edits and applies.
     */
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) = prefs.putBoolean(key, value)
}
