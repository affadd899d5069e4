package app.core;

import kotlinx.coroutines.channels.BufferOverflow;

/** The project's names for kotlinx.coroutines' BufferOverflow values. */
public final class OverflowPolicy {
    /**
     * The same constant as BufferOverflow.DROP_OLDEST: a full buffer discards its oldest element.
     */
    public static final BufferOverflow DROP_OLDEST = BufferOverflow.DROP_OLDEST;

    private OverflowPolicy() {
    }
}
