package app.core

/** A query for deep shortcuts. */
typealias ShortcutQuery = android.content.pm.LauncherApps.ShortcutQuery
