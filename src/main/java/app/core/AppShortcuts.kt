package app.core

import android.os.UserHandle

/**
 * The deep shortcuts an app publishes and its shortcut-config activities (LauncherApps, through the container's
 * [Repository]), as items of its popup.
 */
class AppShortcuts(private val repository: Repository, private val payload: DataHost.Payload) {

    /** The app's shortcuts, each opening as a deep shortcut (kind 0), then the activities that make one. */
    fun loadTiles(item: LauncherItem): List<LauncherItem> {
        // Shortcuts can only be asked for per user, so an item without one lists nothing.
        val user: UserHandle = item.container.user ?: return emptyList()
        // Only config activities of this same package and user are kept.
        val makers = repository.getShortcutConfigActivities(payload).filterIsInstance<ShortcutActivityItem>()
            .filter { it.container.packageName == item.container.packageName && it.container.user == user }
        // Published shortcuts come first, then the makers. Each key keeps 24 bits of the id's hash
        // (0x12345678 becomes 0x345678). A shortcut without a label shows its id.
        return repository.getShortcutsForPackage(item.container.packageName, user).map { entry ->
            ActivityShortcut(item.container, ItemKey(entry.id.hashCode() and 0xFFFFFF, 2), entry.label?.toString() ?: entry.id,
                "", 0, ItemType.DEFAULT, 0, payload).also { it.shortcutId = entry.id }
        } + makers
    }

    companion object {
        /** The form the popup calls, with the default-argument mask of its caller. */
        fun loadAsync(store: AppShortcuts, item: LauncherItem, pinnedOnly: Boolean, mask: Int): List<LauncherItem> =
            store.loadTiles(item)
    }
}
