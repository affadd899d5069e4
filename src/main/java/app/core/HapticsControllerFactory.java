package app.core;

/** Builds the {@link HapticsController} that ServiceModule binds. */
public final class HapticsControllerFactory implements Definition {
    public static final HapticsControllerFactory INSTANCE = new HapticsControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new HapticsController();
    }
}
