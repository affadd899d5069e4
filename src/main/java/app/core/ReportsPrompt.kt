/*
 * Saves the reports preference and shows a dialog only when reports are turned off; the launcher
 * restarts if the user confirms.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.LauncherDialog
import kotlinx.coroutines.launch

suspend fun setReportsEnabled(prefs: ReportPrefs, dialog: LauncherDialog<*>, reportsEnabled: Boolean) {
    prefs.reportsEnabled.set(reportsEnabled)
    if (!reportsEnabled) {
        // The dialog runs in prefs.scope, so this function returns before the user answers, and
        // the saved preference stays off whatever they pick.
        prefs.scope.launch {
            val result = prefs
                .dialogBuilder
                .show(null) {
                    setMessageRes(R.string.share_error_and_usage_reports)
                    showTitle(R.string.restart_launcher_to_apply_changes)
                    setButtonText(R.string.button_okay)
                }
            if (result == DialogResult.POSITIVE) {
                IntentUtils.restartApp(dialog.launcher)
            }
        }
    }
}
