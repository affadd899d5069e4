package app.core;

/** What the home screen currently shows. */
public enum HomeMode {
    HOME,
    ALL,
    SEARCH,
    CREDITS
}
