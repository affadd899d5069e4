/*
 * Builds an AdsSession by resolving its three collaborators from the ComponentHolder passed to
 * create, each looked up by its class key.
 */
package app.core;

public final class AdsSessionFactory extends AbstractFactory implements FactoryFunction {

    public static final AdsSessionFactory INSTANCE = new AdsSessionFactory();

    @Override
    public final Object create(Object obj, Object obj2) {
        ComponentHolder componentHolder = (ComponentHolder) obj;
        CreationParams creationParams = (CreationParams) obj2;
        // Each cast throws ClassCastException if the holder maps a key to another type.
        return new AdsSession((NetworkClient) componentHolder.resolve(null, Key.of(NetworkClient.class), null),
            (ConfigStore) componentHolder.resolve(null, Key.of(ConfigStore.class), null),
            (EventHandler) componentHolder.resolve(null, Key.of(EventHandler.class), null));
    }

    public AdsSessionFactory() {
        super(2);
    }
}
