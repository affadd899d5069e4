/*
 * Flags for which user-profile APIs the device's SDK level offers, each set once when the class
 * loads.
 */
package app.core;

import android.os.Build;

/** Which user-profile APIs the running platform offers. */
public final class PlatformSupport {
    /**
     * API 24 and up.
     */
    public static final boolean supportsQuietModeQuery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /**
     * API 28 and up.
     */
    public static final boolean supportsQuietModeRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /**
     * API 30 and up.
     */
    public static final boolean supportsManagedProfileCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * Holds only constants and is never instantiated.
     */
    private PlatformSupport() {
    }
}
