package app.core;

import dralalio.launcher.dialog.LauncherDialog;

/** Drives a settings screen shown in a launcher dialog; its actions reach the app through the host's context. */
public final class SettingsController {
    /**
     * The dialog the screen is shown in; its context reaches the app.
     */
    public final LauncherDialog<?> host;

    public SettingsController(LauncherDialog<?> host) {
        this.host = host;
    }
}
