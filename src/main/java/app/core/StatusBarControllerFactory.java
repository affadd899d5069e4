package app.core;

/** Builds the {@link StatusBarController} that ServiceModule binds. */
public final class StatusBarControllerFactory implements Definition {
    public static final StatusBarControllerFactory INSTANCE = new StatusBarControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new controller; nothing is cached here.
        return new StatusBarController();
    }
}
