/*
 * Builds a PairServiceImpl from a DataSource and a ConfigProvider that create looks up in the
 * ComponentHolder by class key.
 */
package app.core;

/** Creates a PairServiceImpl from two dependencies resolved through the holder. */
public final class PairServiceFactory extends AbstractFactory implements Definition {
    public static final PairServiceFactory INSTANCE = new PairServiceFactory();

    public PairServiceFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        // params is ignored, and every call returns a freshly constructed PairServiceImpl.
        ComponentHolder ctx = (ComponentHolder) holder;
        DataSource ds = (DataSource) ctx.get(null, Key.of(DataSource.class), null);
        ConfigProvider cfg = (ConfigProvider) ctx.get(null, Key.of(ConfigProvider.class), null);
        return new PairServiceImpl(ds, cfg);
    }
}
