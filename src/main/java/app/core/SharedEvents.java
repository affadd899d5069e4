package app.core;

import kotlinx.coroutines.flow.MutableSharedFlow;

/** A MutableSharedFlow that events are emitted into. */
public final class SharedEvents {
    /**
     * The flow it was made with; emitters and collectors share it.
     */
    public final MutableSharedFlow<Object> flow;

    public SharedEvents(MutableSharedFlow<Object> flow) {
        this.flow = flow;
    }
}
