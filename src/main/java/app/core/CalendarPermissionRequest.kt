/*
 * Checks the calendar read permission and, only when it is not granted, asks the host's context to
 * refresh.
 */
package app.core

import android.Manifest
import app.core.PermissionRequester.PermissionState

class CalendarPermissionRequest(
    private val host: PermissionHost,
) {
    suspend fun request() {
        if (host.state.resolveState(Manifest.permission.READ_CALENDAR) != PermissionState.GRANTED) {
            host.context.refresh()
        }
    }
}
