package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** PackageManager look-ups as the launcher makes them. */
public final class PackageManagerHelper {
    private PackageManagerHelper() {
    }

    /** The app's info; with matchUninstalled, also for an app that is installed only in another profile. */
    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, boolean matchUninstalled)
            throws PackageManager.NameNotFoundException {
        // Without matchUninstalled the flags are 0, and a package not installed for this user
        // throws NameNotFoundException.
        return pm.getApplicationInfo(packageName, matchUninstalled ? PackageManager.MATCH_UNINSTALLED_PACKAGES : 0);
    }
}
