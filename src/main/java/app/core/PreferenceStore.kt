package app.core

import android.content.Context
import android.preference.PreferenceManager

/** The app's stored settings, kept in its default SharedPreferences. */
class PreferenceStore {
    companion object {
        @JvmStatic
        fun putBoolean(context: Context, key: String, value: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
        }
    }
}
