package b

/** Searches typed as ".keyword terms": each engine answers to its keyword. */
class KeywordSearches {
    /**
     * The engines of SearchEngine.ALL. Their keywords include the leading dot.
     */
    val engines: List<SearchEngine> = SearchEngine.ALL

    /** A query split into its keyword (with the dot) and the terms after it. */
    class Query(val keyword: String, val terms: String)
}
