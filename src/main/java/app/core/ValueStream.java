package app.core;

import kotlinx.coroutines.flow.Flow;

/** A stream of values, held as the kotlinx Flow it stands for. */
public final class ValueStream<T> {
    public final Flow<T> flow;

    /**
     * Holds the flow as given; nothing here collects or starts it.
     */
    public ValueStream(Flow<T> flow) {
        this.flow = flow;
    }
}
