package app.core;

/** Builds the {@link AnimationConfig} that ServiceModule binds. */
public final class AnimationConfigFactory implements Definition {
    public static final AnimationConfigFactory INSTANCE = new AnimationConfigFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new config per call; the class holds no state to share.
        return new AnimationConfig();
    }
}
