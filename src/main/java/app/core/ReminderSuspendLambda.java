/*
 * Coroutine body that calls ShortcutBuilder.build once with the stored ShortcutBuilder and then
 * completes with Unit, without suspending. The invoke method builds a fresh instance through
 * create and runs it at once, so each call works on its own continuation.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ReminderSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShortcutBuilder repository;

    public ReminderSuspendLambda(ShortcutBuilder shortcutBuilder, Continuation<? super ReminderSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.repository = shortcutBuilder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The CoroutineScope cast only checks the type; create ignores the scope and keeps just
        // the continuation.
        return ((ReminderSuspendLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // If the resumed result holds a failure, it is rethrown here and build is not called.
        ResultKt.throwOnFailure($result);
        ShortcutBuilder.build(this.repository);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The new instance shares the same ShortcutBuilder reference but is bound to the given
        // completion continuation.
        return (Continuation<Unit>) (Continuation) new ReminderSuspendLambda(this.repository,
                (Continuation) completion);
    }
}
