package app.core

import android.content.pm.LauncherApps
import kotlinx.coroutines.launch

/**
 * Brings the stored deep shortcuts of the given packages in step with the system: each one's pinned-in-system flag and
 * label (unless the user renamed it); with [addPinned], shortcuts pinned in the system that aren't stored are added;
 * with [removeMissing], stored ones the app no longer has are removed. Starts at once.
 */
class NougatShortcutUpdater(
    private val addPinned: Boolean,
    private val removeMissing: Boolean,
    private val keys: Set<PackageSerialKey>,
    private val shortcutDao: ShortcutDao,
    private val launcherApps: LauncherAppsHelper,
    private val userProfiles: UserProfiles,
    private val itemRepository: ItemRepository,
    private val transactions: ShortcutTransactions,
    private val iconLoader: LauncherApps,
) {
    init {
        // An empty key set starts no batch.
        if (keys.isNotEmpty()) {
            // update only reads and collects; every write runs inside the one transaction.
            transactions.scope.launch {
                // The store is read in the batch, so another batch's changes (a profile sync) are seen.
                transactions.runTransaction(15) { batch -> ArrayList<(Dispatcher.Companion) -> Unit>().also { update(it) }.forEach { it(batch) } }
            }
        }
    }

    private fun update(changes: MutableList<(Dispatcher.Companion) -> Unit>) {
        for (key in keys) {
            val system = launcherApps.getShortcuts(key).associateBy { it.id }
            // Only this package's type 0 rows for that user count; other rows are left alone.
            val stored = shortcutDao.findAllForUser(key.timestamp).filter { it.packageName == key.token && it.type == 0 }
            for (row in stored) {
                val entry = system[row.shortcutId]
                // Without removeMissing, a shortcut the app no longer has stays and loses its
                // pinned flag.
                if (entry == null && removeMissing) {
                    changes.add { it.removeItem(ItemRef(row.id.toInt(), 2)) }
                    continue
                }
                // Example: pinned, FLAG_PINNED_IN_SYSTEM is set; unpinned, only that bit clears
                // and the others, 0x80 included, stay.
                val flags = if (entry?.info?.isPinned == true) row.flags or ActivityShortcut.FLAG_PINNED_IN_SYSTEM
                    else row.flags and ActivityShortcut.FLAG_PINNED_IN_SYSTEM.inv()
                val label = entry?.label?.toString()
                // A renamed label is never overwritten, though the pinned flag still updates.
                val renamed = row.flags and 0x80 != 0
                // A row is written only when something differs.
                if (flags != row.flags || (!renamed && label != null && label != row.label)) {
                    val changed = ShortcutState(row)
                    changed.flags = flags
                    if (!renamed && label != null) {
                        changed.label = label
                        changed.normalizedLabel = label.lowercase()
                    }
                    changes.add { it.addItem(changed) }
                }
            }
            if (addPinned) {
                val storedIds = stored.map { it.shortcutId }.toSet()
                for (entry in system.values) {
                    if (entry.info.isPinned && entry.id !in storedIds) {
                        changes.add { it.addItem(ShortcutEntity(shortcutRow(entry.info, key.timestamp, ActivityShortcut.FLAG_PINNED_IN_SYSTEM))) }
                    }
                }
            }
        }
    }
}
