package app.core;

import android.os.Bundle;

/** The extras sent with each store service request: the calling library's version. */
public final class StoreRequestExtras {
    private StoreRequestExtras() {
    }

    public static Bundle create() {
        Bundle extras = new Bundle();
        // The same fixed version code is sent with every request.
        extras.putInt("playcore_version_code", 11004);
        return extras;
    }
}
