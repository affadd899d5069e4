package app.core

/** Tells folder shortcuts (kind 3, which open over the tapped view) from other items. */
object ShortcutChecker {
    @JvmField
    val instance = this

    fun isShortcut(item: LauncherItem): Boolean = item is ActivityShortcut && item.kind == 3

    fun check(item: LauncherItem): Boolean = isShortcut(item)

    /** A folder: its searchable text is only the name the user gave it. */
    fun isSupported(item: LauncherItem): Boolean = isShortcut(item)
}
