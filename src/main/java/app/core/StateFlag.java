package app.core;

/** A state value shared by launcher items. */
public final class StateFlag {
    public final int value;

    public StateFlag(int value) {
        this.value = value;
    }
}
