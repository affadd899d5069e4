/*
 * A Kotlin suspend lambda of three arguments that opens a help web page about the lock screen,
 * using the launcher held by the given dialog. Each invoke creates a fresh instance, stores the
 * dialog on it and runs the body at once.
 */
package app.core;

import dralalio.launcher.dialog.LauncherDialog;import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LockScreenHelpAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public LauncherDialog launcher;

    public LockScreenHelpAction(Continuation<? super LockScreenHelpAction> continuation) {
        // Arity 3 matches the three arguments that invoke accepts.
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LauncherDialog dialog = (LauncherDialog) obj;
        // The second argument is ignored; the third is the caller's continuation.
        Continuation continuation = (Continuation) obj3;
        LockScreenHelpAction action = new LockScreenHelpAction(continuation);
        action.launcher = dialog;
        return action.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown before the page is opened.
        ResultKt.throwOnFailure(obj);
        TextAppender.openUrl(this.launcher.launcher, "https://help.appsite.example/article/73-lock-screen-on-older-android-versions");
        return Unit.INSTANCE;
    }
}
