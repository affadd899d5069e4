/*
 * Refreshes by calling fetchRecord on the source and ignoring its result.
 */
package app.core

class RefreshTask(private val source: SuspendCall) {
    suspend fun refresh() {
        source.fetchRecord()
    }
}
