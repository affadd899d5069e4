package app.core;

public interface Action {
    /**
     * Runs the action; it takes no input and returns no result.
     */
    void execute();
}
