package app.core

/** Tells folder shortcuts (kind 3, which open over the tapped view) and deep shortcuts (kind 0) from other items. */
object ShortcutChecker {
    /**
     * The object itself, reachable from Java as a field.
     */
    @JvmField
    val instance = this

    /**
     * Only ActivityShortcut items can match; any other item gives false.
     */
    fun isShortcut(item: LauncherItem): Boolean = item is ActivityShortcut && item.kind == 3

    /** A deep shortcut (kind 0): one an app publishes, which the system pins. */
    fun check(item: LauncherItem): Boolean = item is ActivityShortcut && item.kind == 0

    /** A folder: its searchable text is only the name the user gave it. */
    fun isSupported(item: LauncherItem): Boolean = isShortcut(item)
}
