package app.core

import android.content.SharedPreferences
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope

/** The "share error & usage reports" setting, with the scope and the dialogs its prompt uses. */
class ReportPrefs(prefs: SharedPreferences, val scope: CoroutineScope, val dialogBuilder: DialogManager) {
    /**
     * The stored key; changing it loses every user's saved choice.
     */
    val reportsEnabled = Setting(prefs, "dralalio.launcher.key.SHARE_ERROR_AND_USAGE_REPORTS")

    /** A stored switch, on until turned off. */
    class Setting(private val prefs: SharedPreferences, private val key: String) {
        // Defaults to true, so reports are shared until the user turns them off.
        fun get(): Boolean = prefs.getBoolean(key, true)

        fun set(value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    }
}
