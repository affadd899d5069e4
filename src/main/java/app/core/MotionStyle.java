package app.core;

/** How a screen part animates its changes: {@link #sheet}, as a sheet's rows appear and go. */
public enum MotionStyle {
    /**
     * The lowercase name is what name() and valueOf use; renaming it changes both.
     */
    sheet
}
