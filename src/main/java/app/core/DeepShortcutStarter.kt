package app.core

import android.graphics.Rect
import android.os.Bundle
import android.os.UserHandle

/** Starts a deep shortcut of an app through LauncherApps. */
fun interface DeepShortcutStarter {
    /**
     * bounds and options may be null, but user is always required.
     */
    fun startShortcut(packageName: String, shortcutId: String, bounds: Rect?, options: Bundle?, user: UserHandle)
}
