package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.dialog.DialogManagerImpl;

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
        bind(registry, AppLifecycle.class, (holder, params) -> new AppLifecycle());
        bind(registry, Serializer.class, (holder, params) -> new Serializer());
        // FavoritesPaddingController (the home page's screen dimensions) is the DialogFactory once it builds.
        bind(registry, DialogFactory.class, (holder, params) -> new DialogFactory() {
        });
        bind(registry, DialogManager.class, (holder, params) -> new DialogManagerImpl(context,
                (DialogFactory) ((ComponentHolder) holder).get(null, Key.of(DialogFactory.class), null)));
        bind(registry, LauncherStateListener.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            return new DefaultLauncherPrompt(context, (ConfigStore) h.get(null, Key.of(ConfigStore.class), null),
                    (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (AppLifecycle) h.get(null, Key.of(AppLifecycle.class), null));
        });
        bind(registry, NetworkClient.class, (holder, params) -> new NetworkClient());
        bind(registry, ThemeProvider.class, (holder, params) -> new ThemeProvider());
        return registry;
    }

    private static <T> void bind(Registry registry, Class<T> type, Definition definition) {
        Bindings.bind(new BindingRequest<>(Routing.router, Keys.keyOf(type), definition, 1), registry);
    }
}
