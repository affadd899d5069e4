/*
 * Formats the item's loaded timestamp as a default-locale date and stores it as the item's label.
 */
package app.core

import java.text.DateFormat

class FormatDateJob(private val item: DateItem) {

    suspend operator fun invoke() {
        val timestamp = item.loadTimestamp()
        if (timestamp != null) {
            val message = try {
                DateFormat.getDateInstance().format(timestamp)
            } catch (e: IllegalArgumentException) {
                ErrorLogger.log(e, "Cannot format $timestamp")
                null
            }
            // If formatting fails, the label becomes null rather than keeping its old text.
            item.label = message
        }
    }

}
