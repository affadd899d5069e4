package b

import android.net.Uri

/** A web search engine: its setting id, name, query keyword and search address (%s is the query). */
class SearchEngine(val id: String, val name: String, val keyword: String, val searchUrl: String) {
    /**
     * The terms are URL-encoded before taking the place of %s, e.g. "a b" becomes "a%20b".
     * searchUrl must hold no other format specifier.
     */
    fun urlFor(terms: String): String = searchUrl.format(Uri.encode(terms))

    companion object {
        @JvmField
        val ALL = listOf(
            SearchEngine("google", "Google", ".g", "https://www.google.com/search?q=%s"),
            SearchEngine("duckduckgo", "DuckDuckGo", ".d", "https://duckduckgo.com/?q=%s"),
            SearchEngine("wikipedia", "Wikipedia", ".w", "https://en.wikipedia.org/w/index.php?search=%s"),
        )

        /** The engine of a setting's id; none for "none" or an unknown id. */
        @JvmStatic
        fun find(id: String?): SearchEngine? = ALL.firstOrNull { it.id == id }
    }
}
