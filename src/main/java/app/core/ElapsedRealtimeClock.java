/*
 * A datatransport Clock that reports milliseconds since boot, including deep sleep, via
 * SystemClock.elapsedRealtime.
 */
package app.core;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

public final class ElapsedRealtimeClock implements Clock {

    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }

}
