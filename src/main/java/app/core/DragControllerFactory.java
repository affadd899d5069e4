package app.core;

/** Builds the {@link DragController} that ServiceModule binds. */
public final class DragControllerFactory implements Definition {
    /**
     * One shared factory; each create call returns a new controller.
     */
    public static final DragControllerFactory INSTANCE = new DragControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DragController();
    }
}
