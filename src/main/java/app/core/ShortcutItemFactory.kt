package app.core

import android.content.pm.LauncherApps

/** What the model builds the pinned shortcuts' items with. */
class ShortcutItemFactory(@JvmField val context: DataHost.Payload, @JvmField val iconProvider: LauncherApps) {
    /** The names the shortcut repository reads the same parts under. */
    val environment: DataHost.Payload get() = context
    /**
     * Both names give the same LauncherApps passed in as iconProvider.
     */
    val iconLoader: LauncherApps get() = iconProvider
    val launcherApps: LauncherApps get() = iconProvider
}
