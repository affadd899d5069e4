package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The container's module for the app itself: preferences, remote config from local defaults and
 * local event tracking, then everything ServiceModule binds.
 */
public final class AppBindings {
    private AppBindings() {
    }

    public static Registry create(Context context) {
        Registry registry = new Registry(false);
        bind(registry, SharedPreferences.class, (holder, params) -> PreferenceManager.getDefaultSharedPreferences(context));
        bind(registry, SettingsStore.class, (holder, params) -> new UserProfileManager(context, new ProfileObserver(context)));
        bind(registry, ConfigStore.class, (holder, params) -> new LocalConfigStore());
        bind(registry, Tracker.class, (holder, params) -> new LocalTracker("app"));
        return registry;
    }

    private static <T> void bind(Registry registry, Class<T> type, Definition definition) {
        Bindings.bind(new BindingRequest<>(Routing.router, Keys.keyOf(type), definition, 1), registry);
    }
}
