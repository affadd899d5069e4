/*
 * Asks for calendar read permission inside the dialog's coroutine scope. Once it is granted, the
 * code saves the setting, updates the host's calendar state and closes the dialog.
 */
package app.core

import android.Manifest
import dralalio.launcher.dialog.LauncherDialog
import kotlinx.coroutines.launch

internal class CalendarPermissionSetup(
    private val host: LauncherHost,
    private val suppressPrompt: Boolean,
) {

    /**
     * Must be assigned before start(), which reads its scope. A denied permission leaves the
     * dialog open.
     */
    lateinit var dialog: LauncherDialog<*>

    fun start() {
        dialog.scope.launch {
            val granted = host.permissionRequester.loadValue(
                permission = Manifest.permission.READ_CALENDAR,
            )
            if (granted) {
                if (!suppressPrompt) {
                    putBoolean(host.prefs, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
                }
                host.calendarState.update(true, 1L)
                dialog.dismiss()
            }
        }
    }
}
