package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bound in ServiceModule by {@link PermissionCheckerFactory}. Whether the launcher button's
 * actions may run (granted once the user allowed them); listeners hear of each new state.
 */
public class PermissionChecker {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public PermissionRequester.PermissionState state = PermissionRequester.PermissionState.DENIED_ONCE;

    public interface Listener {
        void onLoaded(PermissionRequester.PermissionState state);
    }

    public void register(Listener listener, boolean notifyNow) {
        listeners.add(listener);
        if (notifyNow) {
            listener.onLoaded(state);
        }
    }

    public boolean isGranted() {
        return state == PermissionRequester.PermissionState.GRANTED;
    }

    public void setState(PermissionRequester.PermissionState state) {
        this.state = state;
        for (Listener listener : listeners) {
            listener.onLoaded(state);
        }
    }
}
