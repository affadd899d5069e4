package app.core;

/** The service TripleDependencyFactory builds. */
public record TripleServiceImpl(DataSource dataSource, ViewHost viewHost, NetworkClient networkClient, Serializer serializer) {
}
