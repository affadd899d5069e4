package app.core;

/** Something that handles one action when asked. */
public interface ActionHandler2 {
    /**
     * Takes and returns nothing; the handler keeps whatever it needs.
     */
    void handle();
}
