package app.core

import android.app.ActivityManager
import android.os.Build

/** What the device allows for starting shortcuts and calls. */
object DeviceFlags {
    /** Under the monkey test tool calls are not placed. */
    val isDisabled: Boolean
        get() = ActivityManager.isUserAMonkey()

    /** CALL_PHONE is a runtime permission (API 23). */
    val callEnabled: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** LauncherApps starts deep shortcuts (API 25). */
    val supportsDeepShortcuts: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
}
