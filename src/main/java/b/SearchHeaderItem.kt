package b

import android.content.Context
import dralalio.launcher.R

/** The heading above the search results, in the page's current theme. */
class SearchHeaderItem(val theme: Int) : TextRow() {
    /**
     * Text only. A tap does nothing, which is TextRow's default.
     */
    override fun text(context: Context): CharSequence = context.getString(R.string.search_results)
}
