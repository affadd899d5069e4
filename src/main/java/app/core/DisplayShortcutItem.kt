package app.core

import android.content.pm.LauncherApps

/** A stored shortcut as a list shows it. */
class DisplayShortcutItem(row: ShortcutRow, payload: DataHost.Payload, iconLoader: LauncherApps) : ActivityShortcut(row, payload, iconLoader)
