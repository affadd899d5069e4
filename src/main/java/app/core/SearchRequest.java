package app.core;

import java.util.List;

/** One search for suggestions: the query, the index it searches, the normalizer and the previous result. */
public final class SearchRequest {
    public final PreferenceStore preferenceStore;
    public final String query;
    public final SearchIndex index;
    public final Result cachedResult;

    public SearchRequest(PreferenceStore preferenceStore, String query, SearchIndex index, Result cachedResult) {
        this.preferenceStore = preferenceStore;
        this.query = query;
        this.index = index;
        this.cachedResult = cachedResult;
    }

    /** The suggestions for a normalized query; complete when every match of the index is in it. */
    public static final class Result {
        /**
         * The normalized query these suggestions were found for.
         */
        public final String query;
        /**
         * A raw List: no element type is fixed here.
         */
        public final List suggestions;
        /**
         * False when the suggestions stopped before every match of the index was found.
         */
        public final boolean complete;

        public Result(String query, List suggestions, boolean complete) {
            this.query = query;
            this.suggestions = suggestions;
            this.complete = complete;
        }
    }
}
