package app.core;

import android.os.SystemClock;

/**
 * Reads monotonic time since boot, which includes deep sleep and is not wall-clock time.
 */
public final class ElapsedRealtimeClock implements Clock {

    @Override
    public final long currentMillis() {
        return SystemClock.elapsedRealtime();
    }

}
