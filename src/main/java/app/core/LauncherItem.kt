package app.core

/**
 * An item the launcher shows: an app, a shortcut, a widget. [DataHost] is the base of all of them.
 */
interface LauncherItem {
    /** The item's persistent key. */
    val componentKey: ItemKey

    /** The app (package and user) the item belongs to. */
    val container: ComponentKey

    /** Distinct for each item object, so a rebuilt item can be told from the one it replaces. */
    val serialId: Int

    /** When an open of the item is logged next; opens are logged at most every 30 minutes. */
    var nextOpenLogTime: Long

    /** Throws when the item can't be stored. */
    fun validate()

    /** What the container hands an item's callbacks (CallbackHolder keeps it): the parts items are made with. */
    class Dependencies(val payload: DataHost.Payload)

    /** Hosts items on screen (a list or a sheet). */
    interface Host

    companion object {
        /** The default order of items (by label). */
        @JvmField
        val defaultState: Comparator<LauncherItem> = ItemUtils()
    }
}
