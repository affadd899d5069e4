package app.core;

/** Builds the {@link KeyboardController} that ServiceModule binds. */
public final class KeyboardControllerFactory implements Definition {
    public static final KeyboardControllerFactory INSTANCE = new KeyboardControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new instance on every call; holder and params are not read.
        return new KeyboardController();
    }
}
