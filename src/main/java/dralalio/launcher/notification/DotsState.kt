package dralalio.launcher.notification

import android.content.ComponentName
import android.service.notification.NotificationListenerService
import app.core.ErrorLogger

/**
 * Dots are on and the listener is allowed but not connected: the manager is handed to the listener
 * for its next connection, and the system is asked to bind it again.
 */
fun refreshDotsState(manager: NotificationDotsManager) {
    // Set before the rebind request, so the listener finds the manager when it connects.
    NotificationListener.dotsManager = manager
    // requestRebind can throw; the error is logged and the manager stays set.
    try {
        NotificationListenerService.requestRebind(ComponentName(manager.context, NotificationListener::class.java))
    } catch (e: RuntimeException) {
        ErrorLogger.log(e)
    }
}
