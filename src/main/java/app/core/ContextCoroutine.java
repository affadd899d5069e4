/*
 * A two-argument suspend lambda that, when run, yields a WidgetProvider built from the captured
 * application context. invoke gets a fresh copy through create with the given completion and runs
 * its body at once, passing Unit as the result.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.Context;

public final class ContextCoroutine extends SuspendLambdaBase implements SuspendFunction2 {

    public final Context appContext;

    public ContextCoroutine(final Context appContext, final Continuation<? super ContextCoroutine> continuation) {
        super(2, continuation);
        this.appContext = appContext;
    }

    @Override
    public Object invokeSuspend(final Object $result) {
        ResultHolder.throwOnFailure($result);
        return new WidgetProvider(appContext);
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        // A new instance per call keeps each run tied to its own completion continuation.
        return ((ContextCoroutine) (Object) create((CoroutineScope) p1, (Continuation<?>) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ContextCoroutine(appContext,
                (Continuation<? super ContextCoroutine>) completion);
    }
}
