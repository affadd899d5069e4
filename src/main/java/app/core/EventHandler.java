package app.core;

/** A container key: bound and handed on; no member of it is used. */
public class EventHandler {
    /** Where the home page's app rows come from, once the home page is shown. */
    public FeedRepository repository;
    /**
     * Stays null until something outside assigns it.
     */
    public kotlinx.coroutines.CoroutineScope scope;
}
