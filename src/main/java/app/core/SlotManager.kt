package app.core

/** The app that stands first in the list (the current slot) and the apps by slot (row id). */
class SlotManager(private val model: LauncherModel) {
    /**
     * The index is the request's row id (ref.id), not its position in the sorted list; null when
     * the list holds no ActivityRequest.
     */
    fun currentSlot(): IndexedValue<ActivityRequest>? =
        model.getSortedItems().firstNotNullOfOrNull { it as? ActivityRequest }?.let { IndexedValue(it.ref.id, it) }

    fun requestAt(index: Int, forceResolve: Boolean): ActivityRequest? = model.getItemAt(index, forceResolve)
}
