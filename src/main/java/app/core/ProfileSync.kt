package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.os.UserHandle
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Each change of the work profile (added, removed, paused, resumed) syncs the profiles' pinned shortcuts into the
 * store ([UserSyncer]); the model then reads the stored shortcuts again. An added profile's apps join the model, a
 * removed one's leave it ([PackageChangeListener.onProfilesChanged]).
 */
class ProfileSync(context: Context, private val syncer: UserSyncer, private val model: LauncherModel, private val scope: CoroutineScope,
    private val apps: PackageChangeListener) : ProfileObserver.Listener {
    init {
        // Each sync registers its own receiver, with this sync as its only listener.
        ProfileObserver(context).addListener(this)
    }

    override fun onProfileBroadcast(intent: Intent, action: String?) {
        // Runs for every profile broadcast; the pages reload only when the sync reports a change.
        scope.launch { if (syncer.syncProfiles()) model.reloadPages() }
        // Pause and resume leave the app list alone; only add and remove change it.
        if (action == Intent.ACTION_MANAGED_PROFILE_ADDED || action == Intent.ACTION_MANAGED_PROFILE_REMOVED) apps.onProfilesChanged()
    }
}

/** A stored item's change in the model's batch: the item (id, type) is taken out of the model and the store. */
typealias ChangeEvent = ItemRef

/** Runs [block] as the model's change task [id], in its batch. */
suspend fun AppSettings.transaction(id: Int, block: (Dispatcher.Companion) -> Unit) = model.value.runSuspend(id) { block(it) }

/**
 * Posting a change takes the item out of both the model and the store.
 */
fun Dispatcher.Companion.post(event: ChangeEvent) = removeItem(event)

/** Takes a posted change back: the stored item stays in the model and the store. */
fun Dispatcher.Companion.keep(event: ChangeEvent) = (this as LauncherModel.ChangeCollector).run {
    // All three batch lists drop the item; one left in any of them would still remove it.
    idsToRemoveAndPersist.remove(event); idsToCleanUp.remove(event); toRemove.removeAll { it.ref == event }
}

/** Runs [block] as the model's change task [id], in its batch, and gives back its result. */
suspend fun <T> AppSettings.runTransaction(id: Int, block: (Dispatcher.Companion) -> T): T = model.value.runSuspend(id, block)

fun Dispatcher.Companion.saveApp(app: StoredApp) = app.save(this)

/**
 * The new shortcut takes the stored label's search form rather than making a new one.
 */
fun Dispatcher.Companion.saveShortcut(item: StoredRecord) = addItem(ShortcutState(item).also { it.normalizedLabel = item.encodedLabel })

/** The profile's pinned shortcuts. */
fun Repository.loadSince(user: UserHandle): List<UserHandleEntry> = getShortcutsForUser(user).filter { it.info.isPinned && it.info.userHandle == user }

/**
 * Makes stored rows of pinned shortcuts, their labels' search forms from the mapper's store; a shortcut stored before
 * gives back its stored row (its id, flags and places kept).
 */
fun Clock3.source() = PinnedRows(getMapper(), GlobalContext.get().get<Database>().shortcutDao())

class PinnedRows(private val mapper: Mapper, private val stored: ShortcutDao) {
    fun map(entry: UserHandleEntry): ShortcutRow {
        val info: ShortcutInfo = entry.info
        // A stored deep shortcut (kind 0) is handed back as is, keeping its id, flags and places.
        stored.findByShortcutId(info.`package`, info.id, entry.user())?.takeIf { it.type == 0 }?.let { return it }
        // Without a label, the shortcut id serves as the label.
        val label = entry.label?.toString() ?: info.id
        // Id 0 marks a row not yet stored; saveAll inserts only such rows.
        return ShortcutRow(0, info.`package`, info.activity?.className ?: "", entry.user(), info.id, "", "", label,
            mapper.store.normalize(label, true), 0, null, System.currentTimeMillis(), 0, 0, 0, null, info.longLabel?.toString(), 0)
    }
}

/** The stored pinned (deep) shortcuts. */
fun Database.storageDao() = PinnedShortcutRows(shortcutDao())

class PinnedShortcutRows(private val dao: ShortcutDao) {
    /** The ids of the stored deep shortcuts (kind 0). */
    fun allIds(): List<Int> = dao.findAll().filter { it.type == 0 }.map { it.id.toInt() }

    /** Stores the new rows; a row stored before (with its id) is there already. */
    fun saveAll(rows: List<ShortcutRow>) = rows.forEach { if (it.id == 0L) dao.insert(it) }
}
