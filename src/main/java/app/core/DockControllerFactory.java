package app.core;

/** Builds the {@link DockController} that ServiceModule binds. */
public final class DockControllerFactory implements Definition {
    /**
     * One shared factory; each create call builds a new controller.
     */
    public static final DockControllerFactory INSTANCE = new DockControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DockController();
    }
}
