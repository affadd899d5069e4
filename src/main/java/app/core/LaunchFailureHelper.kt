package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps

/** An app that could not be started: its details page is opened so the user can enable or reinstall it. */
class LaunchFailureHelper(private val context: Context) {
    fun onLaunchFailed(app: AppItem, showDetails: Boolean) {
        // The toast shows even when the details page follows.
        Toasts.showNotFound(context)
        if (showDetails) {
            try {
                context.getSystemService(LauncherApps::class.java).startAppDetailsActivity(
                    ComponentName(app.packageName(), app.className()), app.user, null, null,
                )
            } catch (e: Exception) {
                Logger.warn(e)
            }
        }
    }
}
