package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bound in ServiceModule by {@link PermissionCheckerFactory}: whether the Pro features (such as the
 * Sesame integration) are available, and whether the launcher button's actions may run (granted once
 * the user allowed them); listeners hear of each check and each new state.
 */
public class PermissionChecker implements RefreshListener {
    private final ProStatus proStatus;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public PermissionRequester.PermissionState state = PermissionRequester.PermissionState.DENIED_ONCE;

    public PermissionChecker(ProStatus proStatus) {
        this.proStatus = proStatus;
    }

    public boolean isAvailable() {
        return proStatus.isPro();
    }

    /** Adds the listener; with notifyNow it is told at once. */
    public void onRefresh(Listener listener, boolean notifyNow) {
        listeners.add(listener);
        if (notifyNow) {
            listener.onRefresh(this);
        }
    }

    /** Tells every listener to check the availability again (after a purchase changed it). */
    public void refresh() {
        for (Listener listener : listeners) {
            listener.onRefresh(this);
        }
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

    /** The Sesame integration hears of availability checks, the home page of the launcher button's state. */
    public interface Listener {
        default void onRefresh(RefreshListener source) {
        }

        default void onLoaded(PermissionRequester.PermissionState state) {
        }
    }
}
