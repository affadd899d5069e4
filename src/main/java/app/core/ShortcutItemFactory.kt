package app.core

import android.content.pm.LauncherApps

/** What the model builds the pinned shortcuts' items with. */
class ShortcutItemFactory(@JvmField val context: DataHost.Payload, @JvmField val iconProvider: LauncherApps)
