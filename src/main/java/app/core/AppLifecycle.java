package app.core;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

/** The app-wide view of the home activity's lifecycle. */
public final class AppLifecycle {
    public final HomeActivityLifecycleCallbacks lifecycle = new HomeActivityLifecycleCallbacks();

    public HomeActivityLifecycleCallbacks getLifecycle() {
        return lifecycle;
    }
}
