package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bound in ServiceModule by {@link PermissionCheckerFactory}: whether the Pro features (such as the
 * Sesame integration) are available, and who is told when that is checked again.
 */
public class PermissionChecker implements RefreshListener {
    private final ProStatus proStatus;
    /**
     * Copy-on-write, so listeners may register or unregister while refresh iterates over them.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public PermissionChecker(ProStatus proStatus) {
        this.proStatus = proStatus;
    }

    /** Whether an item's popup lists its actions before its shortcuts; no setting of this version does. */
    public boolean isActionsFirst() {
        return false;
    }

    public boolean isAvailable() {
        return proStatus.isPro();
    }

    /** Adds the listener; with notifyNow it is told at once. */
    public void onRefresh(Listener listener, boolean notifyNow) {
        listeners.add(listener);
        // The listener is added first, so one notified now also hears later refreshes.
        if (notifyNow) {
            listener.onRefresh(this);
        }
    }

    /** Tells every listener to check the availability again (after a purchase changed it). */
    public void refresh() {
        // Listeners are called on the caller's thread, in the order they registered.
        for (Listener listener : listeners) {
            listener.onRefresh(this);
        }
    }

    /** The home page's form: whether the Pro actions (the launcher button's) may run. */
    public boolean isGranted() {
        return isAvailable();
    }

    public void register(Listener listener, boolean notifyNow) {
        onRefresh(listener, notifyNow);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        /** By default the availability is handed on as a permission state ({@link #onLoaded}). */
        default void onRefresh(RefreshListener source) {
            // Unavailable maps to DENIED_ONCE, never to DENIED_FOREVER; the cast requires the
            // source to be a PermissionChecker.
            onLoaded(((PermissionChecker) source).isAvailable() ? PermissionRequester.PermissionState.GRANTED
                    : PermissionRequester.PermissionState.DENIED_ONCE);
        }

        default void onLoaded(PermissionRequester.PermissionState state) {
        }
    }
}
