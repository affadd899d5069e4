package app.core

import android.content.pm.LauncherApps

/** What the deep-shortcut updater reads shortcut icons with. */
class NougatUpdaterDependencies(val iconLoader: LauncherApps)
