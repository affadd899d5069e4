/*
 * Opens the system shade by reflectively calling a hidden StatusBarManager method on the
 * "statusbar" service.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

/** Pulls down the system shade: the notifications, or the quick settings. */
object StatusBarExpander {
    @SuppressLint("WrongConstant")
    @JvmStatic
    fun expand(context: Context, notifications: Boolean) {
        val method = if (notifications) "expandNotificationsPanel" else "expandSettingsPanel"
        // A missing method or a refused call throws here; it is logged instead of reaching the
        // caller.
        try {
            Class.forName("android.app.StatusBarManager").getMethod(method)
                .invoke(context.getSystemService("statusbar"))
        } catch (e: Exception) {
            Log.w("StatusBarExpander", e)
        }
    }
}
