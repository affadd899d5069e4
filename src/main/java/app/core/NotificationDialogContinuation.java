/*
 * A three-argument suspend callback for a launcher dialog's negative action. Invoking it with a
 * dialog, a view and a continuation dismisses the held notification's dialog. It then logs a
 * "notif_dialog_negative" analytics event under the notification's tag. The notification holder is
 * the only state shared across calls.
 */
package app.core;

import kotlin.coroutines.Continuation;

import android.view.View;

import dralalio.launcher.dialog.LauncherDialog;
import dralalio.launcher.notification.NotificationHolder;

public final class NotificationDialogContinuation extends SuspendLambdaBase implements SuspendFunction3 {
    public final NotificationHolder notification;

    public NotificationDialogContinuation(NotificationHolder holder,
            Continuation<? super NotificationDialogContinuation> continuation) {
        super(3, (Continuation) continuation);
        this.notification = holder;
    }

    @Override
    public final Object invoke(Object dialogObject, Object viewObject, Object continuationObject) {
        LauncherDialog dialog = (LauncherDialog) dialogObject;
        View view = (View) viewObject;
        Continuation continuation = (Continuation) continuationObject;
        // The dialog and view arguments are ignored. A fresh instance bound to the caller's
        // continuation runs the body at once, so each call gets its own continuation state.
        return new NotificationDialogContinuation(this.notification, continuation).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, before any dismissal or logging happens.
        ResultKt.throwOnFailure(result);
        NotificationHolder holder = this.notification;
        // Dismissal comes before logging, so the event is recorded only if the dismiss call
        // returns without throwing.
        holder.dialog.dismiss(holder.id, false);
        AnalyticsTracker.Companion.logEvent(holder.tag, "notif_dialog_negative");
        return VoidResult.INSTANCE;
    }
}
