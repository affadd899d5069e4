/*
 * Builds details rows with ids from the shared DetailsItemIds counter, so ids stay unique across
 * every factory.
 */
package app.core

import android.content.Context

/** Makes the details dialog's rows, each with a new id. */
class DetailsItemFactory(private val context: Context) {
    /**
     * An explicit title wins; otherwise titleRes is resolved, and a titleRes of 0 leaves the title
     * null.
     */
    fun create(action: DetailsAction, iconRes: Int, titleRes: Int = action.titleRes, title: CharSequence? = null,
               subtitle: CharSequence? = null, viewType: Int = 0, checked: Boolean = false): DetailsItem =
        DetailsItem(action, DetailsItemIds.counter.getAndIncrement(), viewType, iconRes,
            title ?: if (titleRes != 0) context.getString(titleRes) else null, subtitle, checked = checked)
}
