package app.core

import dralalio.launcher.notification.MediaTrackerContract

/** Lists an item's notifications (from the notification-dots manager) as the rows of its popup. */
class Worker(private val tracker: MediaTrackerContract) {
    /** The rows for [item]'s notifications; [version] is the row format the popup asks for. */
    fun validate(item: LauncherItem, version: Version): List<ListRow> =
        tracker.getPackageState(item.container)?.notifications.orEmpty().map { ListRow(it.fetchItems(), ListRow.State(false)) }
}
