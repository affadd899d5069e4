package app.core;

import kotlin.coroutines.Continuation;

/**
 * The project's name for a Java task body on kotlin.coroutines.jvm.internal.ContinuationImpl: the
 * task is started through its create and invokeSuspend.
 */
public abstract class SuspendingTask extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SuspendingTask(int arity, Continuation<?> completion) {
        // The arity is dropped, because ContinuationImpl takes only the completion.
        super((Continuation<Object>) completion);
    }
}
