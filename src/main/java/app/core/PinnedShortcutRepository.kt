/*
 * Keeps the launcher's shortcut items in step with the system's pinned shortcuts. At construction
 * it registers itself with the item repository, the shortcut broadcast receiver, the launcher-apps
 * helper and the profile monitor, and it answers their callbacks by launching pin, unpin, install
 * or resync tasks on the given scope. Reads go through shortcutDao and, when Sesame is enabled,
 * merge Sesame shortcuts with the stored rows. Writes go through transactions.runTransaction, with
 * a numeric code for each kind of write. Deep-shortcut change notices pass through a debouncer
 * before updateNougatShortcuts runs, and pin requests wait for a transaction listener to deliver
 * the inserted row.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.os.UserHandle
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import dralalio.launcher.shortcut.NougatShortcutOpException
import dralalio.launcher.shortcut.ShortcutCreationException
import dralalio.launcher.shortcut.UserCanceledShortcutCreationException
import dralalio.launcher.util.SwitchCaseException
import android.database.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction
import org.koin.core.component.KoinComponent

/**
 * Loads, creates and pins launcher shortcuts, and keeps the shortcuts pinned
 * in the system in sync with the launcher's items.
 */
class PinnedShortcutRepository(
    private val scope: CoroutineScope,
    private val appLifecycle: AppLifecycle,
    profileMonitor: ProfileMonitor,
    private val userProfiles: UserProfiles,
    private val itemRepository: ItemRepository,
    private val preferences: SharedPreferences,
    val launcherApps: LauncherAppsHelper,
    val transactions: ShortcutTransactions,
    val shortcutDao: ShortcutDao,
    private val sesame: SesameIntegration,
    private val settings: LauncherSettings,
    private val shortcutItemFactory: ShortcutItemFactory,
    private val actionableItemFactory: ActionableItemFactory,
    private val displayItemFactory: DisplayItemFactory,
    private val actionItemFactory: ActionItemFactory,
    private val iconRegistry: IconRegistry,
    private val iconCacheWatcher: IconCacheWatcher,
    private val nougatUpdaterDependencies: NougatUpdaterDependencies,
    val rowFactories: ShortcutRowFactory,
    private val pages: PageRepository,
    private val itemPlacer: ItemPlacer,
    private val editSessions: EditSessionProvider,
    shortcutReceiver: ShortcutBroadcastReceiver,
    debouncers: DebouncerFactory
) : LauncherAppsHelper.Listener, ItemObserver, KoinComponent, ShortcutBroadcastReceiver.Listener,
    ShortcutRepository, ProfileMonitor.Listener {

    companion object {
        /**
         * Request code used when starting the create-shortcut activity.
         */
        const val PINNED_ITEM_RESULT_CODE = 5402

        /**
         * Cap on the rows shown in the pop-up when Sesame shortcuts are not used; rows are trimmed
         * only when findForPopup returns more than this.
         */
        private const val MAX_ITEMS_IN_POPUP_MENU = 5
        /**
         * Limit on rows with flag 0x10 that removePinnedAndSmallestNamed counts; this includes
         * flagged rows already kept among the first five.
         */
        private const val MAX_PINNED_ITEMS_IN_POPUP_MENU = 3
    }

    /**
     * The debouncer is created with a 1000 ms delay and fed the key sets offered by
     * onNougatShortcutsChanged; it hands key sets to updateNougatShortcuts, and
     * awaitPinRequestResult flushes it before accepting a request.
     */
    private val nougatChanges: Debouncer<PackageSerialKey> =
        debouncers.create(1000L) { keys: Set<PackageSerialKey> -> updateNougatShortcuts(keys) }

    init {
        itemRepository.addObserver(this)
        shortcutReceiver.addListener(this)
        launcherApps.addListener(this)
        profileMonitor.addListener(this)
        // The first deep-shortcut sync runs only on API levels that support deep shortcuts;
        // onProfilesChanged launches the same task again when a profile becomes available.
        if (ApiLevel.supportsDeepShortcuts) {
            scope.launch(block = NougatShortcutSyncTask(this))
        }
    }

    /**
     * Returns the shortcuts of [app]. Without the Sesame shortcuts the result is
     * capped for the pop-up menu.
     */
    override fun loadShortcutsFor(
        app: AppItem,
        actionable: Boolean,
        limited: Boolean,
    ): List<DataHost> {
        // The app item itself serves as the component key for the package, class, user and
        // component-name lookups below.
        val componentKey = app
        // Stored rows are keyed by the user's serial number, not by the UserHandle.
        val serial = userProfiles.getSerialNumber(componentKey.user)
        // The full list needs Sesame enabled, a request that is not limited, the setting switched
        // on and an unlocked user; anything else falls back to the capped pop-up query.
        return if (sesame.isEnabled() && !limited && settings.showSesameShortcuts() && userProfiles.isUnlocked(componentKey.user)) {
            // A database failure is logged and yields no rows, so the Sesame shortcuts are still
            // returned.
            val rows: List<DataHost> = try {
                shortcutDao.findForApp(componentKey.packageName(), componentKey.className(), serial)
                    .map { row -> wrapRow(row, actionable) }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                emptyList()
            }
            val sesameShortcuts: List<DataHost> = sesame.getShortcutsFor(componentKey.componentName)
            // In the merged list, Sesame shortcuts come before the stored rows.
            if (rows.isNotEmpty()) {
                sesameShortcuts + rows
            } else {
                sesameShortcuts
            }
        } else {
            try {
                shortcutDao.findForPopup(
                    componentKey.packageName(),
                    componentKey.className(),
                    serial
                ).apply {
                    // Trimming happens only above five rows, for example seven rows are cut down
                    // to five before they are wrapped.
                    if (size > MAX_ITEMS_IN_POPUP_MENU) {
                        removePinnedAndSmallestNamed(this)
                    }
                }.map { row ->
                    wrapRow(row, actionable)
                }
            } catch (e: Exception) {
                // On failure the pop-up shows no shortcuts instead of throwing.
                ErrorLogger.log(e)
                emptyList()
            }
        }
    }

    /**
     * An actionable row becomes an ActionableShortcutItem; any other row becomes a display-only
     * DisplayShortcutItem. Each is built from its factory's environment and icon loader.
     */
    private fun wrapRow(
        row: ShortcutRow,
        actionable: Boolean,
    ): DataHost = if (actionable) {
        ActionableShortcutItem(
            row,
            actionableItemFactory.environment,
            actionableItemFactory.iconLoader,
            actionableItemFactory.launcherApps
        )
    } else {
        DisplayShortcutItem(row, displayItemFactory.environment, displayItemFactory.iconLoader)
    }

    /**
     * Caps the rows at [MAX_ITEMS_IN_POPUP_MENU]. Once full, a later row with flag 0x10
     * takes the place of an earlier one while fewer than [MAX_PINNED_ITEMS_IN_POPUP_MENU]
     * such rows have been counted.
     */
    private fun removePinnedAndSmallestNamed(list: MutableList<ShortcutRow>) {
        // New list of kept rows; its contents replace the caller's list at the end.
        val sorted = mutableListOf<ShortcutRow>()
        // Counts the flagged rows in sorted, including any that came in among the first five.
        var pinded = 0
        list.forEach { row ->
            val isPinded = (row.flags and 0x10) == 0x10

            when {
                // The first five rows are always kept, flagged or not.
                sorted.size < MAX_ITEMS_IN_POPUP_MENU -> {
                    sorted.add(row)
                    if (isPinded) pinded++
                }

                // Once five rows are kept, any further unflagged row is dropped.
                !isPinded -> {
                    return@forEach
                }

                // A later flagged row replaces the row just before the trailing flagged block.
                // Example with A–E unflagged followed by flagged F, G, H: F removes index 4 (E), G
                // removes index 3 (D), H removes index 2 (C), giving A,B,F,G,H. Once the count
                // reaches three, no branch matches, so further flagged rows are dropped.
                pinded < MAX_PINNED_ITEMS_IN_POPUP_MENU -> {
                    pinded++
                    sorted.removeAt(sorted.size - pinded)
                    sorted.add(row)
                }
            }
        }
        // The caller's list is rewritten in place, so the trim inside apply takes effect before
        // map runs.
        list.clear()
        list.addAll(sorted)
    }

    /**
     * Creates a shortcut for a Sesame shortcut, or looks up the row of the
     * matching deep shortcut when the system already has one.
     */
    override suspend fun createShortcut(
        shortcut: SesameShortcut,
        action: ShortcutAction?,
        componentKey: ComponentKey?,
    ): ShortcutItem {
        // When the system has no matching deep shortcut, a new Sesame row is inserted in
        // transaction 13 and returned. SQL failures become ShortcutCreationException code 1.
        val deepShortcut = sesame.findDeepShortcut(launcherApps, shortcut)
            ?: return transactions.runTransaction(13) { transaction ->
                val factory = rowFactories.get()
                try {
                    transaction.insert(factory.createSesameRow(shortcut, componentKey, action))
                } catch (e: SQLException) {
                    throw ShortcutCreationException(1, null, e)
                }
            }
        // Otherwise the existing row is looked up on the IO dispatcher by package, shortcut id and
        // user serial. A missing row raises code 2.
        return withContext(Dispatchers.IO) {
            val row = try {
                shortcutDao.findByShortcutId(
                    deepShortcut.packageName(),
                    deepShortcut.shortcutId(),
                    deepShortcut.userSerial()
                )
            } catch (e: SQLException) {
                throw ShortcutCreationException(1, null, e)
            }
            if (row == null) {
                throw ShortcutCreationException(2, "Shortcut not found", null)
            }
            ShortcutItem(row, shortcutItemFactory.environment, shortcutItemFactory.iconLoader)
        }
    }

    override suspend fun createFolderShortcut(): ShortcutItem? {
        // Transaction 12 yields the inserted folder item (null if the insert failed) and whether
        // an edit session is open and not yet finished.
        val (shortcut, handled) = transactions.runTransaction(12) { transaction ->
            val factory = rowFactories.get()
            val context = factory.context
            val title = context.getString(dralalio.launcher.R.string.pop_up_folder_default_name)
            val folderPreferences = factory.preferences
            // The counter is read before it is incremented, so the first folder sees count 0.
            val folderCount = folderPreferences.getInt("dralalio.launcher.key.CREATED_FOLDER_COUNT", 0)
            val editor = folderPreferences.edit()
            editor.putInt("dralalio.launcher.key.CREATED_FOLDER_COUNT", folderCount + 1)
            // apply() stores the new count asynchronously; the color below uses the old count.
            editor.apply()

            // Each new folder takes the next of these colors in turn
            val folderColors = listOf(
                dralalio.launcher.R.color.folder_color_variant_a,
                dralalio.launcher.R.color.folder_color_variant_b,
                dralalio.launcher.R.color.folder_color_variant_c
            )
            // Colors cycle by count modulo three, for example count 3 (the fourth folder) gets
            // variant a again.
            val folderColor = ContextCompat.getColor(context, folderColors[folderCount % folderColors.size])

            val serial = factory.userProfiles.currentUserSerial()
            val sortKey = factory.sortKeys.generate(title, true)
            val now = System.currentTimeMillis()
            // The folder row takes the default title, the current user's serial, the generated
            // sort key and the current time. Its color is set next, and factory.prepare runs
            // before the insert.
            val folderShortcutRow = ShortcutRow(0, "", "", serial, "", "", "", title, sortKey, 2, null, now, 3, 0, 0, null, null, 0)
            folderShortcutRow.color = folderColor
            factory.prepare(folderShortcutRow)

            val inserted: ShortcutItem? = try {
                transaction.insert(folderShortcutRow)
            } catch (e: android.database.SQLException) {
                // A failed insert is reported and becomes null, which makes the function return
                // null.
                ErrorHandler.onDatabaseError(e)
                null
            }
            val session = editSessions.currentSession()
            Pair(inserted, session != null && !session.isFinished())
        }
        if (shortcut == null) {
            return null
        }
        // While an edit session is open and unfinished, the item is returned without being placed
        // on a page.
        if (handled) {
            return shortcut
        }
        // With no pages, the folder is returned unplaced.
        val page = pages.getPages().firstOrNull() ?: return shortcut
        itemPlacer.place(shortcut, page, true)
        // After placing the folder on the first page with the flag true, the function finishes on
        // the main dispatcher with FolderCreatedTask.
        return withContext(Dispatchers.Main, FolderCreatedTask(this, shortcut))
    }

    /**
     * Accepts [request] and waits until the pinned shortcut has been inserted.
     */
    suspend fun awaitPinRequestResult(request: LauncherApps.PinItemRequest): ShortcutItem {
        // Only valid shortcut-type requests go ahead; anything else fails with code 2 before a
        // listener is registered.
        if (!request.isValid || request.requestType != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            throw ShortcutCreationException(
                2,
                "Invalid pin item request: Type: ${request.requestType}, isValid: ${request.isValid}",
                null
            )
        }

        val shortcutInfo = request.shortcutInfo
            ?: throw ShortcutCreationException(
                2,
                "Pin item request doesn't have shortcut",
                null
            )

        // Package and user key passed to the insertion listener together with the request's
        // shortcut info.
        val key = PackageUserKey(shortcutInfo.getPackage(), shortcutInfo.userHandle)
        // The whole wait is limited to 10 seconds; on timeout the block returns null, which
        // becomes a "timeout" ShortcutCreationException.
        return withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<ShortcutItem> { continuation ->
                val listener = PinRequestInsertionListener(this@PinnedShortcutRepository, continuation, shortcutInfo, key)
                // On cancellation, including the timeout, the repository and the listener are
                // passed to PinRequestCancellation.
                continuation.invokeOnCancellation(PinRequestCancellation(this@PinnedShortcutRepository, listener))
                // The listener is added before accept(), so an insertion caused by accepting the
                // request cannot happen before anyone is listening.
                transactions.addListener(listener)
                // Pending debounced deep-shortcut changes are processed now, without waiting for
                // the delay.
                nougatChanges.flush()
                // A false return from accept() is treated as the user cancelling.
                if (!request.accept()) {
                    throw UserCanceledShortcutCreationException(0)
                }
            }
        }
            ?: throw ShortcutCreationException(
                2,
                "timeout",
                null
            )
    }

    /**
     * Waits for the pinned shortcut, then adds it to container when one is given.
     */
    override suspend fun handlePinRequest(
        request: LauncherApps.PinItemRequest,
        container: ItemContainer?,
    ): ShortcutItem = awaitPinRequestResult(request).also {
        container?.add(it)
    }

    /**
     * Only queues the keys; the actual update runs later through the debouncer.
     */
    override fun onNougatShortcutsChanged(keys: Set<PackageSerialKey>) {
        DebugLog.d("onNougatShortcutsChanged: %s", keys)
        nougatChanges.offer(keys)
    }

    /**
     * Starts a system pin for each changed shortcut that the user pinned but the system has not;
     * the added and removed sets are not used here.
     */
    override fun onItemsChanged(
        added: Set<DataHost>,
        changed: Set<DataHost>,
        removed: Set<DataHost>
    ) {
        if (changed.isEmpty()) {
            return
        }
        for (item in changed) {
            if (item is ShortcutItem && item.isPinnedByUser() && !item.isPinnedInSystem()) {
                scope.launch(block = PinShortcutTask(this, item))
            }
        }
    }

    /**
     * Returns the shortcut unchanged if its user pin state already matches. Otherwise it runs
     * transaction 14 and continues on the main dispatcher with UserPinChangedTask.
     */
    override suspend fun ensurePinnedState(
        shortcut: ShortcutItem,
        pinned: Boolean
    ): ShortcutItem {
        if (shortcut.isPinnedByUser() == pinned) {
            return shortcut
        }
        transactions.runTransaction(14, UserPinTransaction(shortcut, pinned, this))
        return withContext(Dispatchers.Main, UserPinChangedTask(this, shortcut))
    }

    /**
     * Stored rows always come first. With Sesame, the current user's rows are followed by Sesame
     * shortcuts and then the system query results. Without Sesame, all stored rows are read, but
     * only when the shortcut host permission is held.
     */
    override fun loadAllShortcuts(query: ShortcutQuery): ArrayList<DataHost> {
        val launcherShortcuts = launcherApps.queryShortcuts(query)

        val shortcuts: List<DataHost> = if (sesame.isEnabled()) {
            val sesameShortcuts = sesame.getAllShortcuts()
            val pinnedShortcuts = try {
                shortcutDao.findAllForUser(userProfiles.currentUserSerial())
            } catch (e: android.database.SQLException) {
                ErrorHandler.onDatabaseError(e)
                null
            }

            (pinnedShortcuts?.map { row -> wrapRow(row, false) }
                ?: emptyList()) + (sesameShortcuts + launcherShortcuts)
        } else {
            val pinnedShortcuts = if (launcherApps.hasShortcutHostPermission()) {
                try {
                    shortcutDao.findAll()
                } catch (e: android.database.SQLException) {
                    ErrorHandler.onDatabaseError(e)
                    null
                }
            } else {
                null
            }

            (pinnedShortcuts?.map { row -> wrapRow(row, false) }
                ?: emptyList()) + launcherShortcuts
        }

        // The result is copied into a new ArrayList to match the return type.
        return ArrayList(shortcuts)
    }

    override suspend fun resolveShortcut(
        item: DataHost,
        container: ItemContainer?,
    ): ShortcutItem {
        // Existing shortcut items pass through unchanged. Sesame items get a row created, and
        // config activities go through requestPinShortcut. Any other type throws
        // SwitchCaseException.
        val shortcut = when (item) {
            is ShortcutItem -> item
            is SesameShortcutItem ->
                createShortcut(item.shortcut)

            is SesameActionItem ->
                createShortcut(item.shortcut, item.action)

            is ShortcutActivityItem -> {
                requestPinShortcut(item)
            }

            else -> throw SwitchCaseException(
                item.toString()
            )
        }

        // When a container is given, the resolved shortcut is added to it before being returned.
        container?.add(shortcut)
        return shortcut
    }

    /**
     * App items get their shortcuts followed by their container's items. Shortcuts and folders get
     * only their container's items. Sesame shortcuts get their sms, email and call actions, and
     * anything else gets an empty list.
     */
    override suspend fun loadPopupItems(item: DataHost): List<DataHost> {
        if (item is AppItem) {
            // Flag 0x1000 skips the shortcut query entirely.
            val shortcuts: List<DataHost> = if ((item.flags and 0x1000) == 0x1000) {
                emptyList()
            } else {
                // The database query runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    loadShortcutsFor(item, false)
                }
            }
            val children = item.findContainer(itemRepository)?.items ?: emptyList()
            return shortcuts + children
        }
        if (item is ShortcutItem || item is FolderItem) {
            return item.findContainer(itemRepository)?.items ?: emptyList()
        }
        if (item is SesameShortcutItem) {
            // Only these three action categories become pop-up entries, each wrapped as a
            // SesameActionItem.
            return item.shortcut.actions
                .filter { action ->
                    action.category == "sms" || action.category == "email" || action.category == "call"
                }
                .map { action ->
                    SesameActionItem(item.shortcut, action, actionItemFactory.environment, actionItemFactory.iconLoader)
                }
        }
        return emptyList()
    }

    override fun onBroadcastReceived(intent: Intent, action: String) {
        // Only the INSTALL_SHORTCUT broadcast is handled; its intent goes to InstallShortcutTask
        // on the scope.
        if (action != "com.android.launcher.action.INSTALL_SHORTCUT") {
            return
        }
        scope.launch(block = InstallShortcutTask(this, intent))
    }

    override fun onProfilesChanged(available: Boolean, managed: Boolean) {
        // A resync is launched only when a profile becomes available on an API level with deep
        // shortcuts; the managed flag is not used.
        if (available && ApiLevel.supportsDeepShortcuts) {
            scope.launch(block = NougatShortcutSyncTask(this))
        }
    }

    override fun onContainerChanged(
        container: ItemContainer,
        oldItems: List<DataHost>,
        newItems: List<DataHost>,
        added: Collection<DataHost>,
        removed: Collection<DataHost>,
        silent: Boolean,
        animate: Boolean
    ) {
        // Silent changes skip all system pin and unpin work.
        if (silent) {
            return
        }

        // Pin added shortcuts in the system
        if (added.isNotEmpty()) {
            for (item in added) {
                // Each added shortcut that the system has not pinned gets a PinShortcutTask.
                if (item is ShortcutItem && !item.isPinnedInSystem()) {
                    scope.launch(block = PinShortcutTask(this, item))
                }
            }
        }

        // Unpin removed shortcuts in the system once the check confirms it
        if (removed.isNotEmpty()) {
            for (item in removed) {
                // Only removed shortcuts still pinned in the system but not pinned by the user can
                // be unpinned.
                if (item is ShortcutItem && item.isPinnedInSystem() && !item.isPinnedByUser()) {
                    scope.launch {
                        // RemovedShortcutCheck runs on IO and decides whether to unpin; only a
                        // true result leads to unpinShortcut.
                        if (withContext(Dispatchers.IO, RemovedShortcutCheck(this@PinnedShortcutRepository, item))) {
                            try {
                                unpinShortcut(item)
                            } catch (e: NougatShortcutOpException) {
                                ErrorLogger.log(e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Legacy shortcuts can only be unpinned; Nougat shortcuts are pinned or
     * unpinned in the system and then refreshed.
     */
    suspend fun updateShortcutPinned(
        shortcut: ShortcutItem,
        pinned: Boolean
    ) {
        // Does nothing when the system pin state already matches.
        if (shortcut.isPinnedInSystem() == pinned) {
            return
        }
        // A nonzero legacyType marks a legacy shortcut, which can only be unpinned; require throws
        // IllegalArgumentException if asked to pin one.
        if (shortcut.legacyType != 0) {
            require(!pinned)
            transactions.runTransaction(10, LegacyUnpinTransaction(shortcut))
            return
        }
        // On API levels without deep shortcuts, the call returns without any change.
        if (!ApiLevel.supportsDeepShortcuts) {
            return
        }
        val key = shortcut.packageKey
        // The system call to set the pin runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            launcherApps.setShortcutPinned(key, shortcut.shortcutId, pinned)
        }
        // The package is refreshed at once, bypassing the debouncer, with its key converted to the
        // user's serial number.
        updateNougatShortcuts(setOf(PackageSerialKey(key.packageName, userProfiles.getSerialNumber(key.user))))
    }

    override suspend fun unpinShortcut(shortcut: ShortcutItem) {
        updateShortcutPinned(shortcut, false)
    }

    override fun onCleared() {
    }

    override fun startShortcut(packageName: String, id: String, bounds: Rect, options: Bundle, user: UserHandle) {
        launcherApps.startShortcut(packageName, id, bounds, options, user)
    }

    override fun hasShortcutHostPermission(): Boolean {
        return launcherApps.hasShortcutHostPermission()
    }

    /**
     * Starts the app's shortcut configuration activity and creates a shortcut
     * from its result, either through a pin request or a legacy shortcut intent.
     */
    suspend fun requestPinShortcut(item: ShortcutActivityItem): ShortcutItem {
        // A live activity is needed to start the configuration screen; without one the call fails
        // with code 2.
        val activity: ComponentActivity = appLifecycle.awaitActivity().get()
            ?: throw ShortcutCreationException(
                2,
                "no activity found",
                null
            )

        // The pin-request route applies only on API levels with pin requests, for a config
        // activity whose user is not this process's user.
        if (ApiLevel.supportsPinRequests &&
            item.packageKey.user != userProfiles.myUserHandle() &&
            item is ShortcutActivityItem.ConfigActivity
        ) {
            val intentSender: IntentSender = launcherApps
                .getShortcutConfigActivityIntent(item.activityInfo)

            try {
                activity.startIntentSenderForResult(
                    intentSender,
                    PINNED_ITEM_RESULT_CODE,
                    null,
                    0,
                    0,
                    0
                )
            } catch (e: IntentSender.SendIntentException) {
                // A failed send shows an error, and the code still goes on to wait for a result.
                ErrorHandler.showError(activity)
            }
        } else {
            // Otherwise the ACTION_CREATE_SHORTCUT intent is sent to the item's container
            // component.
            val intent = Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(item.container.componentName)

            try {
                activity.startActivityForResult(intent, PINNED_ITEM_RESULT_CODE)
            } catch (e: ActivityNotFoundException) {
                // Launch failures are raised as NougatShortcutOpException with code 1.
                throw NougatShortcutOpException(
                    1,
                    null,
                    e
                )
            } catch (e: SecurityException) {
                throw NougatShortcutOpException(
                    1,
                    null,
                    e
                )
            }
        }

        // Both routes use the same request code, and both wait here for its result.
        val result = appLifecycle.awaitActivityResult(PINNED_ITEM_RESULT_CODE)
            ?: throw ShortcutCreationException(2, "no result found", null)
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                if (ApiLevel.supportsPinRequests) {
                    // Result data carrying a PinItemRequest goes to awaitPinRequestResult. Without
                    // one, the data is treated as a legacy shortcut intent and inserted in
                    // transaction 11.
                    val request = data.getParcelableExtra<Parcelable>("android.content.pm.extra.PIN_ITEM_REQUEST")
                        as? LauncherApps.PinItemRequest
                    if (request != null) {
                        return awaitPinRequestResult(request)
                    }
                }
                return transactions.runTransaction(11, LegacyShortcutInsertion(data, false, this))
            }
        }
        // A result that is not OK, or that has no data, counts as the user cancelling.
        throw UserCanceledShortcutCreationException(0)
    }

    /**
     * Constructs a NougatShortcutUpdater for the given package keys from the repository's DAO,
     * helpers and transactions.
     */
    fun updateNougatShortcuts(
        keys: Set<PackageSerialKey>
    ) {
        DebugLog.d("updating nougat shortcuts: $keys")

        // Inside apply, iconLoader resolves against nougatUpdaterDependencies.
        nougatUpdaterDependencies.apply {
            NougatShortcutUpdater(
                true,
                false,
                keys,
                shortcutDao,
                launcherApps,
                userProfiles,
                itemRepository,
                transactions,
                iconLoader
            )
        }
    }
}
