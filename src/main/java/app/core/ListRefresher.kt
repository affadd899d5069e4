/*
 * Loads the host's items on the IO dispatcher, then passes them back to the host in the caller's
 * context.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListRefresher(
    private val host: ListHost,
) {
    suspend fun refresh() {
        val items = withContext(Dispatchers.IO) {
            host.loadItems().items
        }
        host.setItems(items, false)
    }
}
