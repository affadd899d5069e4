package b

import android.content.Context
import dralalio.launcher.R

/** A tip on keyword searches. */
class SearchTipItem(val context: Context) : TextRow() {
    /**
     * Static tip text. A tap does nothing, which is TextRow's default.
     */
    override fun text(context: Context): CharSequence = context.getString(R.string.search_tip_keywords)
}
