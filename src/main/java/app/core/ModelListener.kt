package app.core

/** Hears each batch of changes the model made ([id] names the batch). */
fun interface ModelListener {
    /**
     * A fun interface, so a lambda can be the listener.
     */
    fun onItemsChanged(id: Int, changes: LauncherModel.ChangeCollector.ChangeResult)
}
