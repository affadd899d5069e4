package app.core;

import com.google.android.gms.location.LocationAvailability;

/**
 * Both callbacks do nothing; the result is cast to Result, so another object type throws
 * ClassCastException.
 */
public final class LocationAvailabilityCallback implements ResultCallbacks.Callback {

    @Override
    public final void onResult(Object object) {
        Result result = (Result) object;
    }

    @Override
    public final void onUnavailable() {
    }

    /**
     * The availability argument is not kept.
     */
    public LocationAvailabilityCallback(LocationAvailability locationAvailability) {
    }
}
