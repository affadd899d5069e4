package app.core;

/** Builds the {@link PopupMenuController} that ServiceModule binds. */
public final class PopupMenuControllerFactory implements Definition {
    public static final PopupMenuControllerFactory INSTANCE = new PopupMenuControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new controller, whatever the arguments.
        return new PopupMenuController();
    }
}
