package app.core;

import kotlin.coroutines.Continuation;

/** The project's name for kotlin.coroutines.jvm.internal.ContinuationImpl: the state of one suspend call. */
public abstract class SuspendFrame extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SuspendFrame(Continuation<?> completion) {
        // The cast only changes the type parameter; the completion is passed through.
        super((Continuation<Object>) completion);
    }
}
