package app.core

/** What follows the user's yes to the icon pack's icon for an item. */
fun interface ConfirmAction {
    /**
     * Called after the item's custom icon has been cleared.
     */
    fun confirm(item: LauncherItem)
}
