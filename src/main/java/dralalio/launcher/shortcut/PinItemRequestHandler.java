/*
 * Suspend lambda that checks the type of the activity's pin request and launches the matching
 * pinning coroutine on the activity's coroutine scope. It is run with a dialog host, a view and a
 * continuation, and it returns without waiting for that coroutine. The widget path first turns off
 * finish-on-close and gives the activity a new options bundle. Any other type throws
 * SwitchCaseException carrying the type value.
 */
package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.functions.Function3;
import app.core.PinWidgetCoroutineKt;
import app.core.UnitValue;
import app.core.PinShortcutCoroutineKt;
import app.core.Builders;
import kotlinx.coroutines.CoroutineScope;
import app.core.ResultKt;
import kotlin.coroutines.Continuation;
import app.core.SuspendLambda;

import dralalio.launcher.dialog.ViewHost;
import dralalio.launcher.util.SwitchCaseException;

public final class PinItemRequestHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final AddItemActivity activity;
    @Override
    public final Object invoke(final Object param1, final Object param2, final Object param3) {
        final ViewHost dialog = (ViewHost)param1;
        final View view = (View)param2;
        final Continuation continuation = (Continuation)param3;
        // Each call builds a new instance bound to the given continuation and runs its body at
        // once.
        return
            new PinItemRequestHandler(this.activity, continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the value passed in is a failure result, before any work is done.
        ResultKt.throwOnFailure(o);
        final LauncherApps.PinItemRequest request = this.activity.pinItemRequest;
        // Request type 1 pins a shortcut, 2 pins an app widget.
        switch (request.getRequestType()) {
            default: {
                final LauncherApps.PinItemRequest request2 = this.activity.pinItemRequest;
                throw new SwitchCaseException(request2.getRequestType());
            }
            case 2: {
                final AddItemActivity activity = this.activity;
                // Cleared before the launch so that FinishActivityFunction leaves the activity
                // open when the dialog closes.
                activity.finishOnDialogClose = false;
                // A new empty bundle replaces any options left from an earlier request.
                activity.widgetOptions = new Bundle();
                Builders.launch((CoroutineScope)this.activity.coroutineScope.getValue(), null, (scope, c) -> PinWidgetCoroutineKt.PinWidgetCoroutine(activity, (Continuation) c), 3);
                return UnitValue.INSTANCE;
            }
            case 1: {
                Builders.launch((CoroutineScope)this.activity.coroutineScope.getValue(), null, (scope, c) -> PinShortcutCoroutineKt.PinShortcutCoroutine(this.activity, (Continuation) c), 3);
                return UnitValue.INSTANCE;
            }
        }
    }

    public PinItemRequestHandler(final AddItemActivity activity, final Continuation<? super PinItemRequestHandler> continuation) {
        super(3, continuation);
        this.activity = activity;
    }
}
