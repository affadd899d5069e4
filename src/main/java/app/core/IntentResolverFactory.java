package app.core;

/** Builds the {@link IntentResolver} that ServiceModule binds. */
public final class IntentResolverFactory implements Definition {
    public static final IntentResolverFactory INSTANCE = new IntentResolverFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Makes a new resolver on every call; the factory keeps no state.
        return new IntentResolver();
    }
}
