/*
 * Clears the lock-screen-action preference when run as a three-argument callback taking a dialog,
 * a view and a continuation. Each invoke builds a fresh instance bound to the same controller and
 * runs its body at once.
 */
package dralalio.launcher.lock_screen;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import app.core.PreferencesExtKt;
import app.core.ResultKt;
import app.core.SuspendLambda;
import kotlin.Unit;

import dralalio.launcher.dialog.LauncherDialog;

public final class DisableLockScreenAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final LockScreenController companion;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LauncherDialog launcherDialog = (LauncherDialog) obj;
        View view = (View) obj2;
        // Unit is passed as the result so throwOnFailure finds no failure and the body runs
        // straight through.
        return new DisableLockScreenAction(this.companion, (Continuation) obj3).invokeSuspend(Unit.INSTANCE);
    }

    public DisableLockScreenAction(LockScreenController lockScreenController, Continuation<? super DisableLockScreenAction> continuation) {
        super(3, continuation);
        this.companion = lockScreenController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Writes false under the same key that OpenAccessibilitySettings sets to true, so the two
        // actions flip one flag.
        PreferencesExtKt.putBoolean(this.companion.preferences, "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false);
        return Unit.INSTANCE;
    }
}
