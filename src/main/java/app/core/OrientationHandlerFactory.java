package app.core;

/** Builds the {@link OrientationHandler} that ServiceModule binds. */
public final class OrientationHandlerFactory implements Definition {
    public static final OrientationHandlerFactory INSTANCE = new OrientationHandlerFactory();

    /**
     * Each call returns a fresh handler; holder and params go unread.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new OrientationHandler();
    }
}
