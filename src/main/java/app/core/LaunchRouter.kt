package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle

/** Starts an app's main activity through LauncherApps, in whichever profile the app is. */
class LaunchRouter(private val context: Context) {
    /**
     * Returns this router itself, not a separate dispatcher.
     */
    val rawDispatcher: LaunchRouter get() = this

    fun dispatchRaw(app: AppItem, bounds: Rect?, extras: Bundle?) {
        // The activity starts in app.user's profile, which need not be the launcher's own.
        context.getSystemService(LauncherApps::class.java)
            .startMainActivity(ComponentName(app.packageName(), app.className()), app.user, bounds, extras)
    }
}
