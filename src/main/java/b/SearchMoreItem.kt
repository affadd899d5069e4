package b

import android.content.Context
import dralalio.launcher.R

/** The last row: search the web for the whole query with the chosen engine. */
class SearchMoreItem(val context: Context, val page: SearchSuggestionsItem) : TextRow() {
    /**
     * The query is shown and searched trimmed of surrounding blanks.
     */
    override fun text(context: Context): CharSequence = context.getString(R.string.search_more, page.query.trim())

    override fun onClick(context: Context) {
        // With no engine chosen, the tap does nothing.
        val engine = page.webSuggestionService.engine ?: return
        page.linkOpener.open(engine.urlFor(page.query.trim()))
    }
}
