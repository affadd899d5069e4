package app.core

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.DeadSystemException
import android.os.Process
import android.os.UserHandle
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import dralalio.launcher.R
import dralalio.launcher.shortcut.NougatShortcutOpException
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A simple callback to get changes in apps and shortcuts for user profiles on the device.
 */
class ShortcutCallbackImpl(
    private val userSource: SettingsStore,
    private val context: Context,
    private val userManager: CoroutineScope,
    private val shortcutInfoMapper: ShortcutInfoMapper,
    private val iconSource: IconDataSource,
    private val shortcutConfig: PreferencesStoreImpl
) : Repository, LauncherApps.Callback() {
    /**
     * The system LauncherApps service, looked up once from the constructor context. Every query,
     * launch and pin in this class goes through it, and queryShortcuts reaches it through its
     * callback parameter.
     */
    private val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    /**
     * Assigned only by setListener and read by dispatchChanges. setListener must therefore run
     * before any package callback or syncPackages result is dispatched, or reading the
     * uninitialized lateinit property throws.
     */
    private lateinit var listener: Repository.ChangeListener
    /**
     * Optional. onShortcutsChanged notifies nothing while this is null.
     */
    private var shortcutChangeListener: Repository.ShortcutChangeListener? = null
    /**
     * Combines dynamic, pinned and manifest shortcuts with bitwise or, so queries that use it
     * return shortcuts of all three kinds. getAllPinnableShortcuts, getShortcutsForPackage and
     * getShortcutsForUser share it.
     */
    private val shortcutFlags = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or
        LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST

    /**
     * Registration happens in the constructor, so system callbacks can arrive as soon as the
     * object exists, possibly before setListener has been called.
     */
    init {
        launcherApps.registerCallback(this)
    }

    /**
     * Queries pinned shortcuts for each user from userSource. With exactly one user, that user's
     * result is returned directly. Otherwise the per-user results are concatenated in user order,
     * so an empty user list gives an empty list.
     */
    override fun getAllShortcuts(): ArrayList<ShortcutEntry> {
        val users = userSource.users
        return when (users.size) {
            1 ->
                queryShortcuts(
                    this,
                    LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED,
                    null,
                    users.single(),
                    null
                )
            else -> ArrayList<ShortcutEntry>().apply {
                for (user in users) {
                    addAll(
                        queryShortcuts(
                            this@ShortcutCallbackImpl,
                            LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED,
                            null,
                            user,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * A null package name asks getActivityList for the launchable activities of every package of
     * that user. Null user entries contribute nothing in either branch, and per-user lists are
     * appended in user order.
     */
    override fun getAllActivities(): Collection<LauncherActivityInfo> {
        val users = userSource.users
        return when (users.size) {
            1 -> users.firstOrNull()?.let { launcherApps.getActivityList(null, it) } ?: emptyList()
            else -> ArrayList<LauncherActivityInfo>().apply {
                for (user in users) {
                    addAll((user?.let { launcherApps.getActivityList(null, it) }) ?: emptyList())
                }
            }
        }
    }

    /**
     * The branch is chosen by FeatureFlags.launcherAppsEnabled. When it is on, config activities
     * come per user from LauncherApps. When it is off, they come from PackageInfoHelper resolving
     * the CREATE_SHORTCUT intent action, wrapped as ResolveEntry with shortcutInfoMapper.
     */
    override fun getShortcutConfigActivities(provider: ShortcutProvider): Collection<Any> {
        val pm = context.packageManager
        return if (FeatureFlags.launcherAppsEnabled) {
            val primary = userSource.primaryUser
            val entries = mutableListOf<Any>()
            for (user in userSource.users) {
                // The primary user keeps every config activity, but other users keep only apps
                // targeting Android O or later. For example, an app targeting API 25 is listed for
                // the primary user and skipped for any other user.
                val isPrimaryUser = primary == user
                // The index is the position in the user's unfiltered activity list.
                launcherApps.getShortcutConfigActivityList(null, user)
                    .forEachIndexed { index, info ->
                        if (isPrimaryUser || info.applicationInfo.targetSdkVersion >= android.os.Build.VERSION_CODES.O) {
                            entries.add(
                                ActivityEntries.LauncherEntry(
                                    info, index, provider, iconSource
                                )
                            )
                        }
                    }
            }
            // Holds entries from all users in user order, with the index restarting at 0 for each
            // user.
            entries
        } else {
            // Here the index is the position in the resolved activity list, across all entries.
            PackageInfoHelper.queryActivities(
                pm, Intent("android.intent.action.CREATE_SHORTCUT")
            ).mapIndexed { index, res ->
                ActivityEntries.ResolveEntry(
                    res.activityInfo, pm, index, provider, shortcutInfoMapper
                )
            }
        }
    }

    /**
     * The Rect parameter is named context and shadows the class field. Security, illegal-state and
     * activity-not-found failures are rethrown as NougatShortcutOpException with code 1 and the
     * original cause. Any other exception propagates unchanged.
     */
    override fun startShortcut(
        packageName: String,
        shortcutId: String,
        context: Rect?,
        opts: Bundle?,
        user: UserHandle
    ) {
        try {
            launcherApps.startShortcut(packageName, shortcutId, context, opts, user)
        } catch (e: SecurityException) {
            throw NougatShortcutOpException(1, null, e)
        } catch (e: IllegalStateException) {
            throw NougatShortcutOpException(1, null, e)
        } catch (e: ActivityNotFoundException) {
            throw NougatShortcutOpException(1, null, e)
        }
    }

    /**
     * While the flag is off, permission is reported without asking the system. A SecurityException
     * or IllegalStateException from the system is logged and reported as false.
     */
    override fun hasHostPermission(): Boolean {
        if (!FeatureFlags.hostPermissionCheckEnabled) {
            return true
        }
        return try {
            launcherApps.hasShortcutHostPermission()
        } catch (e: SecurityException) {
            ErrorLogger.log(e, "Failed to make shortcut manager call")
            false
        } catch (e: IllegalStateException) {
            ErrorLogger.log(e, "Failed to make shortcut manager call")
            false
        }
    }

    /**
     * Uses the same single-user and multi-user pattern as getAllShortcuts, but queries with
     * shortcutFlags.
     */
    override fun getAllPinnableShortcuts(): ArrayList<ShortcutEntry> {
        val users = userSource.users
        return when (users.size) {
            1 -> queryShortcuts(this, shortcutFlags, null, users.single(), null)
            else -> ArrayList<ShortcutEntry>().apply {
                for (user in users) {
                    addAll(queryShortcuts(this@ShortcutCallbackImpl, shortcutFlags, null, user, null))
                }
            }
        }
    }

    /**
     * A null className becomes an empty class name. ActivityNotFoundException goes to
     * ActivityErrorHandler, and any other exception shows a short error toast, so nothing reaches
     * the caller. this.context names the class field, because the parameter context is a Rect.
     */
    override fun startAppDetails(
        key: ComponentKey,
        className: String?,
        context: Rect,
        opts: Bundle
    ) {
        val component = ComponentName(key.packageName, className ?: "")
        try {
            launcherApps.startAppDetailsActivity(component, key.userHandle, context, opts)
        } catch (e: ActivityNotFoundException) {
            ActivityErrorHandler.showError(this.context)
        } catch (e: Exception) {
            Toast.makeText(this.context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null user handle gives an empty list without calling the system.
     */
    override fun getActivityList(key: ComponentKey): Collection<LauncherActivityInfo> =
        key.userHandle?.let { launcherApps.getActivityList(key.packageName, it) } ?: emptyList()

    /**
     * Every exception, runtime ones included, becomes NougatShortcutOpException code 1. Callers
     * therefore need to handle only that type.
     */
    override fun getShortcutIcon(info: ShortcutInfo, density: Int): Drawable? =
        try {
            launcherApps.getShortcutIconDrawable(info, density)
        } catch (e: Exception) {
            throw NougatShortcutOpException(1, null, e)
        }

    override fun getPinnedShortcut(
        user: UserHandle?,
        packageName: String?,
        id: String
    ): UserHandleEntry? {
        // A null user cannot be queried, so the result is null.
        user ?: return null
        // Ids are only applied with a package, so without one no shortcut can match the id.
        packageName ?: return null
        // Only the first match is returned; a single requested id yields at most one shortcut, or
        // null when none is pinned.
        return queryShortcuts(
            this, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED,
            packageName, user, listOf(id)
        ).firstOrNull()
    }

    /**
     * pinShortcuts replaces the whole pinned set of a package, and any id left out is unpinned.
     * The current pinned ids are therefore read first and edited, so the other pinned shortcuts
     * survive.
     */
    override fun setPinned(key: ComponentKey, shortcutId: String, pinned: Boolean) {
        val pkg = key.packageName
        // A key without a user fails with code 2 and no cause, before any system call.
        val user = key.userHandle ?: throw NougatShortcutOpException(
            2,
            "User is null",
            null
        )
        val current =
            queryShortcuts(
                this, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED, pkg,
                user, null
            )
        // The mapped ids are used as a mutable list so that one id can be added or removed in
        // place.
        val pinnedIds = current.map { it.id } as MutableList
        // remove returns false when the id is absent, so unpinning an id that is not pinned throws
        // code 2 before pinShortcuts runs. Example: pinned [a, b]; unpinning c throws, while
        // unpinning b sends [a].
        if (!(if (pinned) pinnedIds.add(shortcutId) else pinnedIds.remove(shortcutId)))
            throw NougatShortcutOpException(
                2,
                "Pin state already set",
                null
            )
        // The same three system failures seen in startShortcut are wrapped as code 1 with their
        // cause.
        try {
            launcherApps.pinShortcuts(pkg, pinnedIds, user)
        } catch (e: SecurityException) {
            throw NougatShortcutOpException(1, null, e)
        } catch (e: IllegalStateException) {
            throw NougatShortcutOpException(1, null, e)
        } catch (e: IllegalArgumentException) {
            throw NougatShortcutOpException(1, null, e)
        }
    }

    /**
     * Adding FLAG_GET_KEY_FIELDS_ONLY limits each returned ShortcutInfo to its identifying fields.
     * The single-user and multi-user pattern is the same as in getAllShortcuts.
     */
    override fun getAllPinnedShortcuts(): ArrayList<ShortcutEntry> {
        val users = userSource.users
        return when (users.size) {
            1 -> queryShortcuts(
                this, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or LauncherApps.ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY,
                null, users.single(), null
            )
            else -> ArrayList<ShortcutEntry>().apply {
                for (user in users) {
                    addAll(
                        queryShortcuts(
                            this@ShortcutCallbackImpl,
                            LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or LauncherApps.ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY,
                            null,
                            user,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Lists only the key's package for its user, then matches the exact component. A null user or
     * no equal component gives null.
     */
    override fun findActivity(key: ActivityKey): LauncherActivityInfo? {
        val component = key.componentName
        val packageName = component.packageName
        val activities = key.userHandle?.let { launcherApps.getActivityList(packageName, it) } ?: emptyList()
        return activities.firstOrNull { it.componentName == component }
    }

    /**
     * A SecurityException yields null; other exceptions propagate to the caller.
     */
    override fun getShortcutConfigIntent(info: LauncherActivityInfo): IntentSender? =
        try {
            launcherApps.getShortcutConfigActivityIntent(info)
        } catch (e: SecurityException) {
            null
        }

    /**
     * Covers dynamic, pinned and manifest shortcuts of one package and user, with no id filter.
     */
    override fun getShortcutsForPackage(
        packageName: String,
        user: UserHandle
    ): ArrayList<ShortcutEntry> = queryShortcuts(this, shortcutFlags, packageName, user, null)

    /**
     * Replaces any earlier listener, so only the latest one receives changes.
     */
    override fun setListener(listener: Repository.ChangeListener) {
        this.listener = listener
    }

    override fun setShortcutChangeListener(listener: Repository.ShortcutChangeListener) {
        this.shortcutChangeListener = listener
    }

    /**
     * Unlike startAppDetails, there is no error handling here, so launch failures reach the
     * caller.
     */
    override fun startMainActivity(key: ActivityKey, context: Rect, opts: Bundle) {
        launcherApps.startMainActivity(key.componentName, key.userHandle, context, opts)
    }

    /**
     * Runs in the userManager scope, and ShortcutSync executes on the IO dispatcher. The result is
     * then dispatched back in the scope's context in a fixed order: deleted, disabled, upserted,
     * hidden. Empty sets are skipped, and each set is reduced to package keys first.
     */
    override fun syncPackages() {
        userManager.launch {
            val sync = ShortcutSync(
                this@ShortcutCallbackImpl,
                userSource,
                context,
                userManager,
                shortcutInfoMapper
            )
            withContext(Dispatchers.IO) { sync.invoke() }.run {
                if (deleted.isNotEmpty())
                    dispatchChanges(deleted.toPackageKeys(), Repository.ChangeType.REMOVE_DELETE)
                if (disabled.isNotEmpty())
                    dispatchChanges(disabled.toPackageKeys(), Repository.ChangeType.REMOVE_DISABLE)
                if (upserted.isNotEmpty())
                    dispatchChanges(upserted.toPackageKeys(), Repository.ChangeType.UPSERT)
                if (hidden.isNotEmpty())
                    dispatchChanges(hidden.toPackageKeys(), Repository.ChangeType.REMOVE_HIDE)
            }
        }
    }

    override fun getShortcutsForUser(user: UserHandle): ArrayList<ShortcutEntry> =
        queryShortcuts(this, shortcutFlags, null, user, null)

    /**
     * A removal is dispatched as REMOVE_HIDE. The key pairs the package name with the serial
     * number that userSource gives for the user.
     */
    override fun onPackageRemoved(packageName: String?, user: UserHandle?) {
        DebugLogs.logger.log("onPackageRemoved: $packageName")
        val key = setOf(
            MaskedToken(packageName!!, userSource.getSerialNumber(user))
        )
        dispatchChanges(key, Repository.ChangeType.REMOVE_HIDE)
    }

    /**
     * A changed package is dispatched as UPSERT for that package and user.
     */
    override fun onPackageChanged(packageName: String?, user: UserHandle?) {
        DebugLogs.logger.log("onPackageChanged: $packageName")
        val key = setOf(
            MaskedToken(packageName!!, userSource.getSerialNumber(user))
        )
        dispatchChanges(key, Repository.ChangeType.UPSERT)
    }

    /**
     * The replacing argument is not used; every available package is dispatched as UPSERT.
     */
    override fun onPackagesAvailable(
        packageNames: Array<out String?>?,
        user: UserHandle?,
        replacing: Boolean
    ) {
        DebugLogs.logger.log("onPackagesAvailable: ${Arrays.toString(packageNames)}")
        dispatchPackages(packageNames, user)
    }

    /**
     * Suspension is also dispatched as UPSERT, so the listener refreshes the package rather than
     * removing it.
     */
    override fun onPackagesSuspended(packageNames: Array<out String?>?, user: UserHandle?) {
        super.onPackagesSuspended(packageNames, user)
        DebugLogs.logger.log("onPackagesSuspended: ${Arrays.toString(packageNames)}")
        dispatchPackages(packageNames, user)
    }

    /**
     * isDefaultUser only feeds the log line; the dispatch is an UPSERT for any user.
     */
    override fun onPackageAdded(packageName: String?, user: UserHandle?) {
        val isDefaultUser = user == Process.myUserHandle()
        DebugLogs.logger.log("onPackageAdded: $packageName user: $user isDefaultUser: $isDefaultUser")
        val key = setOf(
            MaskedToken(packageName!!, userSource.getSerialNumber(user))
        )
        dispatchChanges(key, Repository.ChangeType.UPSERT)
    }

    /**
     * Only logged; no listener is notified for packages that become unavailable.
     */
    override fun onPackagesUnavailable(
        packageNames: Array<out String?>?,
        user: UserHandle?,
        replacing: Boolean
    ) {
        DebugLogs.logger.log("onPackagesUnavailable: ${Arrays.toString(packageNames)}")
    }

    override fun onPackagesUnsuspended(packageNames: Array<out String?>?, user: UserHandle?) {
        super.onPackagesUnsuspended(packageNames, user)
        DebugLogs.logger.log("onPackagesUnsuspended ${Arrays.toString(packageNames)}")
        dispatchPackages(packageNames, user)
    }

    /**
     * When hostPermissionCheckEnabled is off, nothing is forwarded. Otherwise only a
     * package-and-user key is sent, and the changed ShortcutInfo list itself is not passed on.
     */
    override fun onShortcutsChanged(
        packageName: String?,
        shortcuts: MutableList<ShortcutInfo>,
        user: UserHandle?
    ) {
        super.onShortcutsChanged(packageName, shortcuts, user)
        if (!FeatureFlags.hostPermissionCheckEnabled)
            return
        shortcutChangeListener?.onChanged(
            setOf(
                MaskedToken(packageName!!, userSource.getSerialNumber(user))
            )
        )
    }

    /**
     * Notifies the listener about the changed packages.
     */
    private fun dispatchChanges(
        keys: Set<MaskedToken>,
        type: Repository.ChangeType
    ) {
        listener.onChanges(keys, type)
    }

    /**
     * The user's serial number is resolved once and shared by every key. One name uses setOf, and
     * other sizes map into a MaskedTokenSet. For example, names [a, b] with serial 10 give tokens
     * (a,10) and (b,10). An empty array takes the else branch and dispatches an empty set.
     */
    private fun dispatchPackages(packageNames: Array<out String?>?, user: UserHandle?) {
        val serial = userSource.getSerialNumber(user)
        val keys = when (packageNames!!.size) {
            1 -> setOf(
                MaskedToken(packageNames.single()!!, serial)
            )
            else -> packageNames.mapTo(MaskedTokenSet()) {
                MaskedToken(
                    it!!, serial
                )
            }
        }
        dispatchChanges(keys, Repository.ChangeType.UPSERT)
    }

    /**
     * Queries {LauncherApps#getShortcuts}, falling back to an empty result when the system
     * or a shortcut host fails.
     */
    private fun queryShortcuts(
        callback: ShortcutCallbackImpl,
        flags: Int,
        packageName: String?,
        user: UserHandle,
        ids: List<String>? = null
    ): ArrayList<ShortcutEntry> {
        // Starts empty, so a failed query or a null system result returns an empty list.
        var queryResult =
            emptyList<ShortcutInfo>()
        val query = LauncherApps.ShortcutQuery()
        query.setQueryFlags(flags)
        // Package, activity and ids are set only when a package is given. With a null package, ids
        // are ignored and the query spans all packages of the user.
        if (packageName != null) {
            query.setPackage(packageName)
            query.setActivity(null)
            query.setShortcutIds(ids)
        }
        // Both failures are swallowed and leave the empty default in place, so callers never see
        // query exceptions.
        try {
            queryResult =
                callback.launcherApps.getShortcuts(query, user) ?: queryResult
        } catch (ignore: DeadSystemException) {
        } catch (ignore: RuntimeException) {
        }
        // Each ShortcutInfo is wrapped with userSource and this instance, in the order the system
        // returned them.
        return queryResult.mapTo(ArrayList<ShortcutEntry>(10)) {
            ShortcutEntry(
                callback.userSource,
                callback,
                it
            )
        }
    }

    companion object {
        /**
         * Turns each shortcut key into a token of its component's package name and serial number.
         * One key uses setOf, and other sizes map into a MaskedTokenSet.
         */
        private fun HashSet<ShortcutKey>.toPackageKeys() =
            when (size) {
                1 -> setOf(
                    single().let { MaskedToken(it.componentName.packageName, it.serialNumber) }
                )
                else -> mapTo(MaskedTokenSet()) {
                    MaskedToken(it.componentName.packageName, it.serialNumber)
                }
            }
    }
}
