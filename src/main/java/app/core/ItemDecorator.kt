package app.core

/** Hands the home page's app rows their current look; a row is shown as it was made. */
class ItemDecorator {
    /**
     * Returns the same instance it is given, so a row keeps exactly the look it was made with.
     */
    fun decorate(item: LaunchableItem): LaunchableItem = item
}
