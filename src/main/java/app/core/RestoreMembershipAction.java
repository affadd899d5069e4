package app.core;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import dralalio.launcher.R;

/** Asks the store again for the user's purchases and tells whether a membership was found. */
public final class RestoreMembershipAction extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public final PurchasePlanSheet sheet;

    public RestoreMembershipAction(PurchasePlanSheet sheet, Continuation<? super RestoreMembershipAction> continuation) {
        super(2, continuation);
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each call starts a new instance rather than reusing this one.
        return new RestoreMembershipAction(sheet, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    /** A fresh instance for each start, as the coroutine machinery asks for it. */
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new RestoreMembershipAction(sheet, (Continuation) completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Throws the failure the coroutine was resumed with before anything is shown.
        ResultKt.throwOnFailure(result);
        // The result is whatever getStatus reports at this moment.
        boolean pro = sheet.purchaseUiManager.getStatus().pro;
        Toast.makeText(sheet.appContext, pro ? R.string.restore_membership_found : R.string.restore_membership_none, Toast.LENGTH_SHORT).show();
        // When nothing is found the sheet stays open, so the user can still buy.
        if (pro) {
            sheet.dismiss();
        }
        return Unit.INSTANCE;
    }
}
