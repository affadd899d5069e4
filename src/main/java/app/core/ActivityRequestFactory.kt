package app.core

import android.content.ComponentName
import android.content.pm.LauncherApps

/** What the model builds the apps of the list with. */
class ActivityRequestFactory(@JvmField val context: DataHost.Payload)

/** The item of a stored app: its installed activity, or [ActivityRequest.Missing] when it is gone. */
fun ActivityRequest(record: ActivityData, payload: DataHost.Payload): ActivityRequest {
    val user = payload.userManager.getUser(record.user)
    val component = ComponentName(record.packageName, record.className)
    /**
     * No user (its profile is gone) means no activity, so the item becomes Missing.
     */
    val info = user?.let {
        payload.context.getSystemService(LauncherApps::class.java).getActivityList(record.packageName, it)
            .firstOrNull { a -> a.componentName == component }
    }
    /**
     * Flag 0x20 keeps the user's stored title; otherwise the system's current label is shown.
     */
    return if (info == null) ActivityRequest.Missing(record, payload)
    else AppItem(info, ItemKey(record.id, 0), record.flags, payload, record.rank,
        if (record.flags and 0x20 != 0) record.label else info.label.toString()).also { it.record = record }
}
