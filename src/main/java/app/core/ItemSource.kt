package app.core

/** The model's stored items: apps, widgets and pinned shortcuts. */
class ItemSource(private val model: LauncherModel) {
    /**
     * Returns this same source, not a separate database object.
     */
    fun database(): ItemSource = this

    /**
     * A copy, so later model changes leave the returned list as it was.
     */
    fun items(): List<DataHost> = model.getItemsById().values.toList()
}
