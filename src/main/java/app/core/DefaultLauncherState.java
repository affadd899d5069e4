package app.core;

/** Told when the home activity starts and stops; each method does nothing unless overridden. */
public interface DefaultLauncherState {
    /**
     * The defaults let implementers override only the callback they need.
     */
    default void onStart() {
    }

    default void onStop() {
    }
}
