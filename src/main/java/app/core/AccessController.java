/*
 * Keeps the latest AccessInfo and pushes each update to its listeners; state is null until the
 * first update and can be set back to null.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the install's access state (none until signed in) and tells its listeners of each change. */
public final class AccessController {
    public interface Listener {
        void onAccessChanged(AccessState accessState);

        void onStateUpdated(AccessInfo state, boolean refreshed);
    }

    public static final class Events {
        public final List<Listener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(Listener listener) {
            listeners.add(listener);
        }
    }

    private final Events events = new Events();
    private AccessInfo state;

    public Events events() {
        return events;
    }

    public AccessInfo currentState() {
        return state;
    }

    /**
     * The state is stored before any listener runs, so a listener that calls currentState sees the
     * new value; each listener gets onAccessChanged and then onStateUpdated.
     */
    public void update(AccessInfo info, boolean refreshed) {
        state = info;
        // The copy-on-write list lets a listener add others during this loop, which walks the
        // snapshot taken when it began.
        for (Listener listener : events.listeners) {
            listener.onAccessChanged(info == null ? null : info.accessState);
            listener.onStateUpdated(info, refreshed);
        }
    }
}
