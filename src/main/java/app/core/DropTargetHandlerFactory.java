package app.core;

/** Builds the {@link DropTargetHandler} that ServiceModule binds. */
public final class DropTargetHandlerFactory implements Definition {
    /**
     * One shared factory; each create call returns a new handler.
     */
    public static final DropTargetHandlerFactory INSTANCE = new DropTargetHandlerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DropTargetHandler();
    }
}
