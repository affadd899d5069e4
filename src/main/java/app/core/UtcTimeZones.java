package app.core;

import android.icu.util.TimeZone;

public final class UtcTimeZones {

    /** Returns the UTC {@link TimeZone}. */
    public static TimeZone utc() {
        // A zone ID of "UTC" yields the zero-offset zone.
        return TimeZone.getTimeZone("UTC");
    }
}
