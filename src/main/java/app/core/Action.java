package app.core;

public interface Action {
    /** Home list commands ({@link AppLifecycle#commands()}). */
    int SCROLL_TO_TOP = 1;
    int SMOOTH_SCROLL_TO_TOP = 2;

    /**
     * Runs the action; it takes no input and returns no result.
     */
    void execute();
}
