package b

import android.content.Context
import app.core.LinkOpener

/** A web search for [text]; a tap opens [url]. */
class WebSuggestionItem(val text: String, val url: String, id: Long, val context: Context, val linkOpener: LinkOpener) : TextRow(id) {
    /**
     * The row shows the suggestion text. Its id comes from the caller, not from IdGenerator.
     */
    override fun text(context: Context): CharSequence = text

    override fun onClick(context: Context) = linkOpener.open(url)
}
