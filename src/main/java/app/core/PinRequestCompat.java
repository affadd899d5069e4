package app.core;

import android.content.pm.LauncherApps;
import android.os.Bundle;

/** Accepts a pin request that another app made, with the options the launcher gives it back. */
public final class PinRequestCompat {
    private PinRequestCompat() {
    }

    public static boolean accept(LauncherApps.PinItemRequest request, Bundle options) {
        // Null options call the no-argument accept; otherwise the options go back to the
        // requesting app.
        return options == null ? request.accept() : request.accept(options);
    }
}
