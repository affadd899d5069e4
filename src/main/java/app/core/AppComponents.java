package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the shared dependencies as public final fields, so each is fixed at construction; the
 * constructor copies the arguments as given, with no null checks.
 */
public final class AppComponents {

    public final Context context;
    public final SharedPreferences preferences;
    public final ConfigStore configStore;
    public final EventTracker eventTracker;
    public final Router router;
    public final DialogHost dialogHost;

    public AppComponents(Context context, SharedPreferences preferences, ConfigStore configStore, EventTracker eventTracker, Router router, DialogHost dialogHost) {
        this.context = context;
        this.preferences = preferences;
        this.configStore = configStore;
        this.eventTracker = eventTracker;
        this.router = router;
        this.dialogHost = dialogHost;
    }
}
