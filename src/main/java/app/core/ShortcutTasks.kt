package app.core

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.os.Process
import android.os.UserHandle
import androidx.activity.ComponentActivity
import dralalio.launcher.shortcut.NougatShortcutOpException
import dralalio.launcher.shortcut.ShortcutCreationException
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import ninja.sesame.lib.bridge.v1.SesameShortcut

// The steps PinnedShortcutRepository launches and the batches it runs, and the names it reads its parts under.

/** A row for a deep shortcut as the system reports it. */
fun shortcutRow(info: ShortcutInfo, serial: Long, flags: Int): ShortcutRow {
    // An empty short label falls back to the long label, then to ""; for example, short "" and
    // long "Compose" give "Compose".
    val label = (info.shortLabel?.takeIf { it.isNotEmpty() } ?: info.longLabel ?: "").toString()
    // The search label is only lowercased, not trimmed as SortKeys.generate does, so " Mail" keeps
    // its leading space.
    return ShortcutRow(0, info.`package`, info.activity?.className, serial, info.id, "", "", label, label.lowercase(), flags, null,
        System.currentTimeMillis(), 0, 0, 0, null, info.longLabel?.toString(), info.rank)
}

/** Syncs every package with deep shortcuts, stored or pinned in the system. */
fun NougatShortcutSyncTask(repository: PinnedShortcutRepository): suspend CoroutineScope.() -> Unit = {
    val keys = LinkedHashSet<PackageSerialKey>()
    repository.launcherApps.pinnedShortcutKeys(keys)
    for (row in repository.shortcutDao.findAll()) if (row.type == 0) keys.add(PackageSerialKey(row.packageName, row.user))
    repository.updateNougatShortcuts(keys)
}

/** Pins the shortcut in the system. */
fun PinShortcutTask(repository: PinnedShortcutRepository, item: ShortcutItem): suspend CoroutineScope.() -> Unit = {
    try {
        // Only NougatShortcutOpException is caught and logged; any other exception ends the task.
        repository.updateShortcutPinned(item, true)
    } catch (e: NougatShortcutOpException) {
        ErrorLogger.log(e)
    }
}

/** A shortcut taken out of a container is unpinned once no stored row is left for it. */
fun RemovedShortcutCheck(repository: PinnedShortcutRepository, item: ShortcutItem): suspend CoroutineScope.() -> Boolean = {
    repository.shortcutDao.findById(item.rowId.toInt()) == null
}

/** Sets or clears the user's pin on the stored row. */
fun UserPinTransaction(shortcut: ShortcutItem, pinned: Boolean, repository: PinnedShortcutRepository): (Dispatcher.Companion) -> Unit = { batch ->
    val row = ShortcutState(repository.shortcutDao.findById(shortcut.rowId.toInt()) ?: shortcut.row)
    row.flags = if (pinned) row.flags or ActivityShortcut.FLAG_PINNED_BY_USER else row.flags and ActivityShortcut.FLAG_PINNED_BY_USER.inv()
    batch.addItem(row)
}

/** The shortcut as it is stored now. */
fun UserPinChangedTask(repository: PinnedShortcutRepository, shortcut: ShortcutItem): suspend CoroutineScope.() -> ShortcutItem = {
    repository.shortcutDao.findById(shortcut.rowId.toInt())?.let { ShortcutItem(it, shortcut.payload, shortcut.iconProvider) } ?: shortcut
}

/** A legacy shortcut is unpinned by clearing its flag. */
fun LegacyUnpinTransaction(shortcut: ShortcutItem): (Dispatcher.Companion) -> Unit = { batch ->
    val row = ShortcutState(shortcut.row)
    row.flags = row.flags and ActivityShortcut.FLAG_PINNED_IN_SYSTEM.inv()
    batch.addItem(row)
}

/**
 * Stores the legacy shortcut an INSTALL_SHORTCUT broadcast or a CREATE_SHORTCUT result describes (its intent, name and
 * icon); one without an intent can't be made.
 */
fun LegacyShortcutInsertion(data: Intent, fromBroadcast: Boolean, repository: PinnedShortcutRepository): (Dispatcher.Companion) -> ShortcutItem = { batch ->
    @Suppress("DEPRECATION")
    val target = data.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)
        ?: throw ShortcutCreationException(2, "Shortcut has no intent", null)
    @Suppress("DEPRECATION")
    val name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) ?: ""
    @Suppress("DEPRECATION")
    val icon = data.getParcelableExtra<Bitmap>(Intent.EXTRA_SHORTCUT_ICON)?.let { bitmap ->
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
    val factory = repository.rowFactories.get()
    val row = ShortcutRow(0, target.component?.packageName ?: target.`package` ?: "", target.component?.className,
        factory.userProfiles.currentUserSerial(), "", target.toUri(Intent.URI_INTENT_SCHEME), "", name, factory.sortKeys.generate(name, true),
        ActivityShortcut.FLAG_PINNED_IN_SYSTEM, icon, System.currentTimeMillis(), 2, 0, 0, null, null, 0)
    factory.prepare(row)
    batch.insert(row)
}

/** Resumes the pin request's wait once the model stores the requested shortcut. */
fun PinRequestInsertionListener(repository: PinnedShortcutRepository, continuation: CancellableContinuation<ShortcutItem>,
                                info: ShortcutInfo, key: PackageUserKey): ModelListener = object : ModelListener {
    // Matches on shortcut id and container key; the first match from toAdd, then toUpdate, is the
    // one used.
    override fun onItemsChanged(id: Int, changes: LauncherModel.ChangeCollector.ChangeResult) {
        val item = (changes.toAdd + changes.toUpdate).firstOrNull {
            it is ActivityShortcut && it.shortcutId == info.id && it.container == key
        } as ShortcutItem? ?: return
        // Removed before resuming, so a later batch can't resume the continuation a second time.
        repository.transactions.removeListener(this)
        // The wait may have been cancelled in the meantime; in that case nothing is resumed.
        if (continuation.isActive) continuation.resume(item)
    }
}

/**
 * Runs when the wait ends or is cancelled, so no listener is left registered.
 */
fun PinRequestCancellation(repository: PinnedShortcutRepository, listener: ModelListener): (Throwable?) -> Unit = {
    repository.transactions.removeListener(listener)
}

/** Tells the home pages of the new folder, which they show with their shortcuts. */
fun FolderCreatedTask(repository: PinnedShortcutRepository, shortcut: ShortcutItem): suspend CoroutineScope.() -> ShortcutItem? = {
    org.koin.core.context.GlobalContext.get().get<FeedRepository>().listeners.forEach { it.updateItems(emptySet(), setOf(shortcut), emptySet()) }
    shortcut
}

/**
 * Runs the install job inline in the launching coroutine.
 */
fun InstallShortcutTask(repository: PinnedShortcutRepository, intent: Intent): suspend CoroutineScope.() -> Unit = {
    ShortcutInstallJob(repository, intent)()
}

/** Stores a new row in the batch. */
fun Dispatcher.Companion.insert(row: ShortcutRow): ShortcutItem = addItem(ShortcutEntity(row))

/** The observer hears the model's changes and every container's. */
fun ItemRepository.addObserver(observer: ItemObserver) {
    // Only DataHost items reach the observer; other items are filtered out of all three sets.
    addObserver(ItemsObserver { added, changed, removed ->
        observer.onItemsChanged(added.filterIsInstance<DataHost>().toSet(), changed.filterIsInstance<DataHost>().toSet(),
            removed.filterIsInstance<DataHost>().toSet())
    })
    // Also added to ItemContainer's shared list; nothing here removes it from either list.
    ItemContainer.observers.add(observer)
}

fun DataHost.findContainer(repository: ItemRepository): ItemContainer? = ItemContainer.byOwner[componentKey]

val AppItem.componentName get() = info.componentName

/**
 * A null user counts as unlocked; otherwise the user is unlocked only while quiet mode is off.
 */
fun UserProfiles.isUnlocked(user: UserHandle?): Boolean = user == null || !createQuietModeState().isQuietModeEnabled(user)

fun UserProfiles.currentUserSerial(): Long = userSerial()

/**
 * Always the calling process's user, whichever profile is meant.
 */
fun UserProfiles.myUserHandle(): UserHandle = Process.myUserHandle()

/** The system's deep shortcut that a Sesame shortcut stands for, if it is one. */
fun SesameApi.findDeepShortcut(launcherApps: LauncherAppsHelper, shortcut: SesameShortcut): ShortcutEntry? =
    shortcut.packageName?.let { launcherApps.findShortcut(it, shortcut.id ?: return null) }

fun ShortcutEntry.packageName(): String = info.`package`

fun ShortcutEntry.shortcutId(): String = id

fun ShortcutEntry.userSerial(): Long = user()

/** The home activity, when it runs. */
fun AppLifecycle.awaitActivity(): WeakReference<ComponentActivity> = WeakReference(activity as? ComponentActivity)
