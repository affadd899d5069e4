package app.core;

/** A launcher item that starts an app's activity. */
public interface ActivityRequest extends LauncherItem {
    /** The activity it starts (package, class and profile), when it is one activity. */
    default ComponentKey getShortcut() {
        return null;
    }

    /** Whether Sesame's shortcuts for its activity are asked for. */
    default boolean isSesameItem() {
        return getShortcut() != null;
    }
}
