package app.core;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;

/**
 * Both callbacks do nothing; the listener is cast to LocationCallback, so another object type throws
 * ClassCastException.
 */
public final class LocationAvailabilityCallback implements ListenerHolder.Notifier {

    @Override
    public final void notifyListener(Object object) {
        LocationCallback result = (LocationCallback) object;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }

    /**
     * The availability argument is not kept.
     */
    public LocationAvailabilityCallback(LocationAvailability locationAvailability) {
    }
}
