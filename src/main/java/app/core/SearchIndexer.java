package app.core;

/** Bound in ServiceModule by {@link SearchIndexerFactory}. */
public class SearchIndexer {
}
