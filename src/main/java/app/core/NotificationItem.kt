package app.core

/** A popup entry that has a notification of its own. */
class NotificationItem(
    anchor: LauncherItem,
    item: LauncherItem,
    val notification: Notification2,
    index: Int,
    isClickable: Boolean,
    selected: Boolean,
    val controller: PopupWidgetController,
    val source: ComponentKey?,
    val timestamp: Long,
) : ListItem(anchor, item, index, isClickable, selected)
