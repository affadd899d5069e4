package app.core

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/** Runs the shortcut repository's changes as one batch of the model's (stored, then told to the listeners). */
class ShortcutTransactions(private val items: ItemRepository, val scope: CoroutineScope) {
    /**
     * Copy-on-write, so a listener can remove itself while being told (as
     * PinRequestInsertionListener does) without breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<ModelListener>()

    init {
        // A single listener on the item store passes each change on to every listener registered
        // here.
        items.addListener { id, changes -> for (listener in listeners) listener.onItemsChanged(id, changes) }
    }

    suspend fun <T> runTransaction(id: Int, block: (Dispatcher.Companion) -> T): T = items.runSuspend(id, block)

    fun addListener(listener: ModelListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ModelListener) {
        listeners.remove(listener)
    }
}
