package app.core;

/** The service TripleServiceFactory builds. */
public record TripleService(android.content.Context context, Cache cache, Mapper mapper) {
}
