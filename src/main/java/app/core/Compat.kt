package app.core

import android.os.Build

/** What the device's Android version offers. */
object Compat {
    /** Deep shortcuts through LauncherApps (Android 7.1). */
    @JvmField
    val SHORTCUTS_AVAILABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
}
