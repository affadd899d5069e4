package b

import android.content.Context
import app.core.LinkOpener
import dralalio.launcher.R

/** A ".keyword terms" query: a row that searches [terms] with the keyword's engine. */
class KeywordSearchMatch(val engine: SearchEngine, val terms: String) : TextRow() {
    override fun text(context: Context): CharSequence = context.getString(R.string.search_with, engine.name, terms)

    /**
     * Opens the engine's address with the terms URL-encoded in place of %s.
     */
    override fun onClick(context: Context) = LinkOpener(context).open(engine.urlFor(terms))
}
