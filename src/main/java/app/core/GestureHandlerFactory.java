package app.core;

/** Builds the {@link GestureHandler} that ServiceModule binds. */
public final class GestureHandlerFactory implements Definition {
    public static final GestureHandlerFactory INSTANCE = new GestureHandlerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new GestureHandler();
    }
}
