package app.core;

/** Builds the {@link SearchIndexer} that ServiceModule binds. */
public final class SearchIndexerFactory implements Definition {
    public static final SearchIndexerFactory INSTANCE = new SearchIndexerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new SearchIndexer();
    }
}
