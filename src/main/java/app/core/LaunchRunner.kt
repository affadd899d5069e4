/*
 * Shows a short toast when a shortcut is disabled or fails to open, and can send the failure to
 * the crash reporter first. It also deletes a pinned shortcut's stored row.
 */
package app.core

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What follows a shortcut that can't be opened, and removing a pinned shortcut from the launcher. */
class LaunchRunner(
    private val context: Context,
    private val database: Database,
    private val crashReporter: CrashReporter,
) {
    suspend fun onDisabledShortcut(shortcut: ActivityShortcut) {
        Toast.makeText(context, R.string.toast_shortcut_disabled, Toast.LENGTH_SHORT).show()
    }

    suspend fun fallback(shortcut: ActivityShortcut, error: Exception, report: Boolean) {
        if (report) crashReporter.report(error, null)
        Toast.makeText(context, R.string.toast_shortcut_failed, Toast.LENGTH_SHORT).show()
    }

    suspend fun removeShortcut(shortcut: ActivityShortcut) {
        // The delete runs on the IO dispatcher, so the caller's thread isn't blocked by the
        // database, and the call suspends until the row is gone.
        withContext(Dispatchers.IO) { database.shortcutDao().delete(shortcut.rowId) }
    }
}
