package app.core;

/** Builds the {@link FeatureFlags} that ServiceModule binds. */
public final class FeatureFlagsFactory implements Definition {
    public static final FeatureFlagsFactory INSTANCE = new FeatureFlagsFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new instance on each call, though every field is static and shared.
        return new FeatureFlags();
    }
}
