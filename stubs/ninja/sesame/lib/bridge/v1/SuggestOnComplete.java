package ninja.sesame.lib.bridge.v1;

/** Stand-in for the Sesame bridge library's search callback. */
public interface SuggestOnComplete {
    void onComplete(SearchResults results);
}
