package app.core

import android.content.IntentSender
import android.content.pm.LauncherActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.UserHandle

/** The shortcut repository's calls into LauncherApps, made through the container's [Repository] (ShortcutCallbackImpl). */
class LauncherAppsHelper(private val repository: Repository, private val users: SettingsStore, private val items: ShortcutItemFactory) {

    /** Hears which packages' deep shortcuts changed in the system. */
    interface Listener {
        fun onNougatShortcutsChanged(keys: Set<PackageSerialKey>)
    }

    fun addListener(listener: Listener) {
        repository.setShortcutChangeListener(object : Repository.ShortcutChangeListener {
            override fun onChanged(keys: Set<MaskedToken>) = listener.onNougatShortcutsChanged(keys)
        })
    }

    /** The system's deep shortcuts of every user that match the query's package and ids, as items. */
    fun queryShortcuts(query: ShortcutQuery): List<DataHost> = users.getUserHandles().flatMap { user ->
        try {
            // A null answer counts as no shortcuts for that user.
            items.iconProvider.getShortcuts(query, user) ?: emptyList()
        } catch (e: RuntimeException) {
            // A user whose query throws adds nothing, so one failing profile doesn't empty the
            // other users' results.
            emptyList()
        }
    }.map { info -> ShortcutItem(shortcutRow(info, users.getSerialNumber(info.userHandle), 0), items.context, items.iconProvider) }

    fun hasShortcutHostPermission(): Boolean = repository.hasHostPermission()

    fun setShortcutPinned(key: PackageUserKey, shortcutId: String, pinned: Boolean) = repository.setPinned(key, shortcutId, pinned)

    fun startShortcut(packageName: String, id: String, bounds: Rect, options: Bundle, user: UserHandle) =
        repository.startShortcut(packageName, id, bounds, options, user)

    /**
     * Throws rather than returning null when the repository has no config intent for the activity.
     */
    fun getShortcutConfigActivityIntent(info: LauncherActivityInfo): IntentSender =
        repository.getShortcutConfigIntent(info) ?: throw dralalio.launcher.shortcut.ShortcutCreationException(2, "no config intent", null)

    /** The package's deep shortcuts in the system (dynamic, manifest and pinned) for the user of the serial. */
    fun getShortcuts(key: PackageSerialKey): List<ShortcutEntry> =
        users.getUserForSerial(key.timestamp)?.let { repository.getShortcutsForPackage(key.token, it) } ?: emptyList()

    /** The packages (of every user) with deep shortcuts pinned in the system. */
    fun pinnedShortcutKeys(into: MutableSet<PackageSerialKey>) {
        // Entries whose info isn't pinned are skipped; the set keeps a package once however many
        // shortcuts it has pinned.
        for (entry in repository.getAllPinnedShortcuts()) if (entry.info.isPinned) into.add(PackageSerialKey(entry.info.`package`, entry.user()))
    }

    /** The package's deep shortcut of the id, in any profile. */
    fun findShortcut(packageName: String, id: String): ShortcutEntry? =
        users.getUserHandles().firstNotNullOfOrNull { user -> repository.getShortcutsForPackage(packageName, user).firstOrNull { it.id == id } }
}
