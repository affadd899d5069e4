package app.core

import android.os.UserHandle

/** The deep shortcuts an app publishes (LauncherApps, through the container's [Repository]), as items of its popup. */
class AppShortcuts(private val repository: Repository, private val payload: DataHost.Payload) {

    /** The app's shortcuts, each opening as a deep shortcut (kind 0). */
    fun loadTiles(item: LauncherItem): List<LauncherItem> {
        val user: UserHandle = item.container.user ?: return emptyList()
        return repository.getShortcutsForPackage(item.container.packageName, user).map { entry ->
            ActivityShortcut(item.container, ItemKey(entry.id.hashCode() and 0xFFFFFF, 2), entry.label?.toString() ?: entry.id,
                "", 0, ItemType.DEFAULT, 0, payload).also { it.shortcutId = entry.id }
        }
    }

    companion object {
        /** The form the popup calls, with the default-argument mask of its caller. */
        fun loadAsync(store: AppShortcuts, item: LauncherItem, pinnedOnly: Boolean, mask: Int): List<LauncherItem> =
            store.loadTiles(item)
    }
}
