package app.core;

/** Where a search was started from. */
public enum SearchSource {
    /**
     * The search was started on the home page.
     */
    HOME,
    KEYBOARD
}
