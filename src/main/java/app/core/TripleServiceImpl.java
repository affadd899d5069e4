package app.core;

/** The service TripleDependencyFactory builds. */
public record TripleServiceImpl(DataSource dataSource, ViewHost viewHost, NetworkClient networkClient, Serializer serializer) {
    /** The network client, as the Pro screen names it. */
    public NetworkClient getStringResolver() {
        // The same object as networkClient(), under another name.
        return networkClient;
    }

    /** The store page opener, as the Pro screen names it. */
    public Serializer getNotifier() {
        // The same object as serializer(), under another name.
        return serializer;
    }
}
