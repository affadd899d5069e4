package app.core;

/** Builds the {@link IconShapeProvider} that ServiceModule binds. */
public final class IconShapeProviderFactory implements Definition {
    public static final IconShapeProviderFactory INSTANCE = new IconShapeProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Makes a new provider on every call; nothing is kept between calls.
        return new IconShapeProvider();
    }
}
