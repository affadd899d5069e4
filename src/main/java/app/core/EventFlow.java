package app.core;

import kotlinx.coroutines.flow.SharedFlow;

/** The read-only side of shared events, for collectors. */
public final class EventFlow<T> {
    public final SharedFlow<Object> flow;

    public EventFlow(SharedEvents events) {
        // Holds the very same flow object as the events, not a copy.
        this.flow = events.flow;
    }
}
