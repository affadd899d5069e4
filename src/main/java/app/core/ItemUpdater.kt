package app.core

/** Makes the row of a notification that was fetched again. */
class ItemUpdater {
    fun update(notification: Notification2, anchor: LauncherItem, item: ListRow.Item, args: LoadArgs, selected: Boolean, animate: Boolean): ListRow =
        ListRow(item, ListRow.State(selected))
}
