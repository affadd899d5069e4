package app.core;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** Makes a MutableSharedFlow; bit 4 of mask leaves the overflow policy at its default (SUSPEND). */
public final class SharedFlowFactory {
    private SharedFlowFactory() {
    }

    public static SharedEvents create(int replay, int extraBufferCapacity, BufferOverflow overflow, int mask) {
        // Example: mask 5 has bit 4 set, so overflow is ignored and SUSPEND used; mask 1 keeps the
        // given overflow.
        return new SharedEvents(SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity,
                (mask & 4) != 0 ? BufferOverflow.SUSPEND : overflow));
    }
}
