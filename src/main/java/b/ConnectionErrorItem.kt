package b

import android.content.Context
import dralalio.launcher.R

/** Shown in place of web suggestions that couldn't be fetched. */
class ConnectionErrorItem(val context: Context) : TextRow() {
    /**
     * Text only. A tap does nothing, which is TextRow's default.
     */
    override fun text(context: Context): CharSequence = context.getString(R.string.search_suggestions_error)
}
