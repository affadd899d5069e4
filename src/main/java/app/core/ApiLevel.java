package app.core;

import android.os.Build;

/** Platform features that depend on the API level. */
public final class ApiLevel {
    /** LauncherApps deep shortcuts (API 25). */
    public static final boolean supportsDeepShortcuts = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    /** LauncherApps.PinItemRequest (API 26). */
    public static final boolean supportsPinRequests = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    private ApiLevel() {
    }
}
