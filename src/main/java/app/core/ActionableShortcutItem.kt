package app.core

import android.content.pm.LauncherApps

/** A stored shortcut in an app's pop-up, which opens when tapped. */
class ActionableShortcutItem(row: ShortcutRow, payload: DataHost.Payload, iconLoader: LauncherApps, val launcherApps: LauncherApps) :
    ActivityShortcut(row, payload, iconLoader)
