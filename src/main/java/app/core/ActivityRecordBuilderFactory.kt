/*
 * Builds the AppSlot rows of a rebuilt list from installed activities, storing each profile as its
 * serial number.
 */
package app.core

import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageInfo

/** Makes the Activity rows of a rebuilt app list. */
class ActivityRecordBuilderFactory(private val users: SettingsStore) {
    fun create() = Builder()

    inner class Builder {
        // Flags and rank start at 0, and the label is the system's.
        fun build(info: LauncherActivityInfo, packageInfo: PackageInfo, id: Int, enabled: Boolean): AppSlot =
            AppSlot(id, packageInfo.packageName, info.componentName.className, users.getSerialNumber(info.user),
                info.label.toString(), 0, 0)
    }
}
