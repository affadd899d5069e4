package app.core

import android.content.ComponentName

/**
 * Component names fixed by the launcher's own package, for comparing against listed activities.
 */
object LauncherComponents {
    /** The launcher's own home activity: never listed among the apps. */
    @JvmField
    val OWN_ACTIVITY = ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity")
}
