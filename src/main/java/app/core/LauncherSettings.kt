package app.core

import android.content.SharedPreferences

/** The launcher's settings the shortcut repository reads. */
class LauncherSettings(private val preferences: SharedPreferences) {
    /** Sesame's shortcuts in an app's pop-up (on unless turned off). */
    fun showSesameShortcuts(): Boolean = preferences.getBoolean("SHOW_SESAME_SHORTCUTS", true)
}
