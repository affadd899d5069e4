package app.core;

import android.content.Context;

/** What a settings screen is built with: its context and the remote config. */
public final class Dependencies {
    public final Context context;
    public final ConfigStore configStore;

    /**
     * Holds both references as passed; neither is checked for null.
     */
    public Dependencies(Context context, ConfigStore configStore) {
        this.context = context;
        this.configStore = configStore;
    }
}
