/*
 * A coroutine body in Kotlin's suspend-lambda shape that opens AccessDeniedActivity from the
 * sheet's context. invoke and create each build a new instance carrying the same sheet and
 * request, and invokeSuspend runs the body once without suspending.
 */
package app.core;

import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import dralalio.launcher.ui.AccessDeniedActivity;

/** The signed-in account's link: opens the account's access screen. */
public final class AccountClickAction extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public final PurchasePlanSheet sheet;
    public final PurchaseRequest2 request;

    public AccountClickAction(PurchasePlanSheet sheet, PurchaseRequest2 request, Continuation<? super AccountClickAction> continuation) {
        super(2, continuation);
        this.sheet = sheet;
        this.request = request;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // A fresh instance is run rather than this one, so the same action object can be started
        // again.
        return new AccountClickAction(sheet, request, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    /** A fresh instance for each start, as the coroutine machinery asks for it. */
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new AccountClickAction(sheet, request, (Continuation) completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        sheet.viewContext.startActivity(new Intent(sheet.viewContext, AccessDeniedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Unit.INSTANCE;
    }
}
