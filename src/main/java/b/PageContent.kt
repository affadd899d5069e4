package b

import app.core.BaseViewHolder
import app.core.HomeMode

/** The rows a page loaded, and what they show. */
class PageContent(val items: List<BaseViewHolder>, val mode: HomeMode)
