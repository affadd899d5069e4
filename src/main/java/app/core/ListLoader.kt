package app.core

/** Loads the notification rows of the popup's selected item. */
class ListLoader(private val worker: Worker) {
    /**
     * A null item gives no rows without calling the worker.
     */
    fun load(item: LauncherItem?, args: LoadArgs): List<ListRow> =
        if (item == null) emptyList() else worker.validate(item, Version(2, 0, 6, 0))
}
