package app.core

/** A notification row of an item's popup: the notification and whether it is selected. */
class ListRow(val item: Item, val state: State) {
    /**
     * A null key leaves the row's title empty in the popup.
     */
    class Item(val key: NotificationKey?)

    class State(val selected: Boolean)
}
