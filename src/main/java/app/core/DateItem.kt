package app.core

/** An item whose label shows a date that [FormatDateJob] loads and formats. */
interface DateItem {
    /**
     * Writable so the date can be set once it is loaded and formatted.
     */
    var label: String?

    suspend fun loadTimestamp(): Long?
}
