package app.core;

/** Builds the {@link LocaleProvider} that ServiceModule binds. */
public final class LocaleProviderFactory implements Definition {
    public static final LocaleProviderFactory INSTANCE = new LocaleProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores holder and params; every call returns a new provider.
        return new LocaleProvider();
    }
}
