package b

import android.content.Context
import app.core.LinkOpener

/** What the search page builds its result rows with: the context, the link opener and the icon loader. */
class SearchResultFactory(val context: Context, val linkOpener: LinkOpener, val iconLoader: IconLoader)
