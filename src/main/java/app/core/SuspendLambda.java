package app.core;

import kotlin.coroutines.Continuation;

/** The project's name for kotlin.coroutines.jvm.internal.SuspendLambda: a Java suspend lambda. */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation<?> completion) {
        // The arity counts the continuation, so a one-argument lambda passes 2.
        super(arity, (Continuation<Object>) completion);
    }
}
