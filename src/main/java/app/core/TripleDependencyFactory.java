/*
 * Builds a TripleServiceImpl: create resolves a DataSource, ViewHost, NetworkClient and Serializer
 * from the ComponentHolder by class key and passes all four to the constructor in that order.
 */
package app.core;

/**
 * Creates a TripleServiceImpl.
 * Depends on DataSource, ViewHost, NetworkClient and Serializer.
 */
public final class TripleDependencyFactory extends AbstractFactory implements Definition {
    public static final TripleDependencyFactory INSTANCE = new TripleDependencyFactory();

    public TripleDependencyFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        // params is unused; a holder that is not a ComponentHolder makes the cast throw
        // ClassCastException.
        ComponentHolder ctx = (ComponentHolder) holder;
        DataSource ds = (DataSource) ctx.get(null, Key.of(DataSource.class), null);
        ViewHost vh = (ViewHost) ctx.get(null, Key.of(ViewHost.class), null);
        NetworkClient nc = (NetworkClient) ctx.get(null, Key.of(NetworkClient.class), null);
        Serializer ser = (Serializer) ctx.get(null, Key.of(Serializer.class), null);
        return new TripleServiceImpl(ds, vh, nc, ser);
    }
}
