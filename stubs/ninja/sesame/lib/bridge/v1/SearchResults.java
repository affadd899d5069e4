package ninja.sesame.lib.bridge.v1;

import java.util.List;

/** Stand-in for the Sesame bridge library's search results: the query term, its iteration and the matches. */
public class SearchResults {
    public final String queryTerm;
    public final int iter;
    public final List<SesameShortcut> results;

    public SearchResults(String queryTerm, int iter, List<SesameShortcut> results) {
        this.queryTerm = queryTerm;
        this.iter = iter;
        this.results = results;
    }
}
