package b

import android.content.Context
import dralalio.launcher.R

/** Asks to send the typed query to the search engine for suggestions; a tap allows it. */
class SuggestionsConsentItem(val context: Context) : TextRow() {
    override fun text(context: Context): CharSequence = context.getString(R.string.search_suggestions_consent)

    /**
     * A tap only stores consent. This row doesn't reload the page.
     */
    override fun onClick(context: Context) = SuggestionsConsent.grant(context)
}
