package app.core;

/** Builds the {@link Controller} that ServiceModule binds. */
public final class ControllerFactory implements Definition {
    /**
     * One shared instance; create ignores both holder and params.
     */
    public static final ControllerFactory INSTANCE = new ControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new Controller();
    }
}
