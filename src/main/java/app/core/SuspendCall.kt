package app.core

/** A source whose record is fetched by suspending. */
interface SuspendCall {
    /**
     * The result is nullable, so callers must handle a null record.
     */
    suspend fun fetchRecord(): Any?
}
