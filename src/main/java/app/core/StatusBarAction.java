package app.core;

/** Requests to show or hide the status bar while a pull is in progress. */
public enum StatusBarAction {
    PEEK_STATUS_BAR,
    HIDE_STATUS_BAR
}
