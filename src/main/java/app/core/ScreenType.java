package app.core;

/** Where an icon is shown: it takes the size of the icons there. */
public enum ScreenType {
    /**
     * The only value: icons take the home screen's icon size.
     */
    LAUNCHER_SCREEN
}
