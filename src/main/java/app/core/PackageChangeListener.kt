package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The system's package events (ShortcutCallbackImpl, for every profile) change the model's apps: an added or changed
 * package's new activities join the list, and a removed or unavailable package's apps leave it.
 */
class PackageChangeListener(private val context: Context, private val model: LauncherModel, private val users: SettingsStore, private val scope: CoroutineScope) :
    Repository.ChangeListener {
    override fun onChanges(keys: Set<MaskedToken>, type: Repository.ChangeType) {
        scope.launch {
            // All changes of one event go through a single model batch.
            model.runSuspend(0) { changes ->
                for (key in keys) {
                    // A serial that matches no current user is skipped.
                    val user = users.getUserForSerial(key.timestamp) ?: continue
                    val stored = model.getItemsArray().filterNotNull()
                        .filter { it.activityKey.componentName.packageName == key.token && it.activityKey.userHandle == user }
                    // Any type other than UPSERT removes every stored app of that package and
                    // user.
                    if (type != Repository.ChangeType.UPSERT) {
                        stored.forEach { changes.removeItem(it.ref) }
                        continue
                    }
                    // A package the package manager no longer knows adds nothing.
                    val info = context.packageManager.getPackageInfoOrNull(key.token) ?: continue
                    val builder = ActivityRecordBuilderFactory(users).Builder()
                    for (activity in model.launcherApps.getActivityList(key.token, user)) {
                        // Only activities not already stored are added, so a repeated event adds
                        // no duplicates and leaves stored apps as they are.
                        if (stored.none { it.activityKey.componentName == activity.componentName }) {
                            changes.addLauncherItem(builder.build(activity, info, 0, true))
                        }
                    }
                }
            }
        }
    }

    /** A work profile was added or removed: its apps join the list as an added package's do, or leave it. */
    fun onProfilesChanged() {
        scope.launch {
            val profiles = users.getUserHandles()
            // Every activity of every current profile is announced again as an upsert; then apps
            // of profiles no longer listed are removed.
            onChanges(profiles.flatMap { user -> model.launcherApps.getActivityList(null, user)
                .map { MaskedToken(it.componentName.packageName, users.getSerialNumber(user)) } }.toSet(), Repository.ChangeType.UPSERT)
            model.runSuspend(0) { changes ->
                model.getItemsArray().filterNotNull().filter { it.activityKey.userHandle !in profiles }.forEach { changes.removeItem(it.ref) }
            }
        }
    }
}
