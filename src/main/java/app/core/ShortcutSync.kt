package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Reads every profile's apps and pinned shortcuts from LauncherApps and sorts the apps' activities:
 * upserted, or hidden while their profile is paused; pinned shortcuts the system disabled mark their
 * activity disabled, and those whose app has no launchable activity left mark it deleted.
 */
class ShortcutSync(
    private val repository: Repository,
    private val userSource: SettingsStore,
    private val context: Context,
    private val scope: CoroutineScope,
    private val mapper: ShortcutInfoMapper
) {
    val deleted = HashSet<ShortcutKey>()
    val disabled = HashSet<ShortcutKey>()
    val upserted = HashSet<ShortcutKey>()
    val hidden = HashSet<ShortcutKey>()

    /**
     * The four sets are never cleared, so a second call adds to what the first one found.
     */
    fun invoke(): ShortcutSync {
        val quiet = userSource.createQuietModeState()
        val packages = HashSet<String>()
        for (info in repository.getAllActivities()) {
            val key = ShortcutKey(info.componentName, userSource.getSerialNumber(info.user))
            // Packages of paused profiles count too, so their pinned shortcuts are not marked
            // deleted.
            packages.add(info.componentName.packageName)
            if (quiet.isQuietModeEnabled(info.user)) hidden.add(key) else upserted.add(key)
        }
        for (entry in repository.getAllPinnedShortcuts()) {
            // Pinned shortcuts without an activity are skipped entirely.
            val activity = entry.info.activity ?: continue
            val key = ShortcutKey(activity, entry.user())
            // Deleted takes precedence: a shortcut whose package has no activity left goes there
            // even when the system has also disabled it.
            if (activity.packageName !in packages) deleted.add(key) else if (!entry.info.isEnabled) disabled.add(key)
        }
        return this
    }
}
