package app.core

/** Takes the app-options section that the popup controller builds for an item. */
fun interface ShortcutListTarget {
    /**
     * Takes a section the popup controller has built for one item.
     */
    fun submit(section: ShortcutListItem)
}
