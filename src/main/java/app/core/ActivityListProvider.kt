package app.core

import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps

/** The installed launcher activities of each user profile. */
class ActivityListProvider(private val launcherApps: LauncherApps, private val users: SettingsStore) {
    /**
     * A null package asks for every app; results follow the order of the user handles.
     */
    fun getActivities(): List<LauncherActivityInfo> = users.getUserHandles().flatMap { launcherApps.getActivityList(null, it) }
}
