package app.core;

/** Whether the backend grants this install access to the app. */
public final class AccessState {
    /**
     * Final, so a changed answer needs a new AccessState.
     */
    public final boolean granted;

    public AccessState(boolean granted) {
        this.granted = granted;
    }
}
