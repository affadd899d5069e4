package app.core;

import android.content.pm.ShortcutInfo;

/** A system shortcut made from a Sesame shortcut, for one host. */
public final class ShortcutModel {
    public final SettingsStore settings;
    public final ShortcutHost host;
    public final ShortcutInfo info;

    /**
     * Keeps settings, host and info as given; nothing is derived here.
     */
    public ShortcutModel(SettingsStore settings, ShortcutHost host, ShortcutInfo info) {
        this.settings = settings;
        this.host = host;
        this.info = info;
    }
}
