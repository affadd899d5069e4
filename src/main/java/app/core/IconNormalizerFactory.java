package app.core;

/** Builds the {@link IconNormalizer} that ServiceModule binds. */
public final class IconNormalizerFactory implements Definition {
    public static final IconNormalizerFactory INSTANCE = new IconNormalizerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Makes a new normalizer on every call; the factory keeps no state.
        return new IconNormalizer();
    }
}
