package b

import android.content.Context
import dralalio.launcher.R

/** The heading above the web search row and its suggestions. */
class WebSearchHeaderItem(val context: Context) : TextRow() {
    /**
     * Heading only. A tap does nothing, which is TextRow's default.
     */
    override fun text(context: Context): CharSequence = context.getString(R.string.search_web)
}
