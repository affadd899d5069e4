package app.core;

/** A component as ComponentFactory builds it. */
public record ComponentImpl(android.content.Context context, Session session, Settings settings, Provider executor, Names names, EmptyMarkerTwo flags, Provider cache, Provider logger, Config config) {
}
