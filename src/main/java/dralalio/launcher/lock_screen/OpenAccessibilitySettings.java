/*
 * Turns the lock-screen action on and, if the accessibility service is not yet enabled, opens the
 * system accessibility settings so the user can enable it. invoke stores the tapped view on a
 * fresh instance and runs invokeSuspend at once. The view supplies the source bounds and launch
 * options, and the controller supplies preferences, context and the workaround flag.
 */
package dralalio.launcher.lock_screen;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.ActivityOptionsHelper;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import app.core.IntentUtils;
import app.core.IntentExtras;
import app.core.PreferencesExtKt;
import app.core.ResultKt;
import app.core.SuspendLambda;
import kotlin.Unit;
import app.core.Toasts;
import app.core.ViewUtils;

import dralalio.launcher.dialog.LauncherDialog;

public final class OpenAccessibilitySettings extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke before invokeSuspend runs. When it is null, no source bounds are set.
     */
    public View view;
    public final LockScreenController companion;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LauncherDialog launcherDialog = (LauncherDialog) obj;
        View view2 = (View) obj2;
        OpenAccessibilitySettings openAccessibilitySettings = new OpenAccessibilitySettings(this.companion, (Continuation) obj3);
        openAccessibilitySettings.view = view2;
        return openAccessibilitySettings.invokeSuspend(Unit.INSTANCE);
    }

    public OpenAccessibilitySettings(LockScreenController lockScreenController, Continuation<? super OpenAccessibilitySettings> continuation) {
        super(3, continuation);
        this.companion = lockScreenController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        View view = this.view;
        LockScreenController lockScreenController = this.companion;
        // The preference is written only when the flag is off, so an already enabled action causes
        // no extra write.
        if (!lockScreenController.loadLockScreenActionEnabled()) {
            PreferencesExtKt.putBoolean(lockScreenController.preferences, "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true);
        }
        // toggleWorkaround is called only when the controller's useWorkaround flag is set, and
        // before the service check.
        if (lockScreenController.useWorkaround) {
            lockScreenController.toggleWorkaround();
        }
        IntentUtils.instance.getClass();
        android.content.Context context = lockScreenController.context;
        // Reads the enabled_accessibility_services setting for this service. If the service is
        // already enabled, nothing is launched and only the preference changes above take effect.
        if (!IntentUtils.isServiceEnabled(context, LockScreenService.class, "enabled_accessibility_services")) {
            // The flattened component name of this service is attached to the settings intent
            // through IntentExtras.putFragmentArgsKey.
            String flattenToString = new ComponentName(context, LockScreenService.class).flattenToString();
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            IntentExtras.putFragmentArgsKey(intent, flattenToString);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(268468224);
            // FLAG_ACTIVITY_TASK_ON_HOME
            intent.addFlags(16384);
            intent.setSourceBounds(view != null ? ViewUtils.viewBounds(view) : null);
            Bundle makeBundle = ActivityOptionsHelper.makeOptions(view);
            // If makeOptions gives no bundle, the context's default options are used instead.
            if (makeBundle == null) {
                makeBundle = ActivityOptionsHelper.makeDefaultOptions(context);
            }
            // ActivityNotFoundException is caught first, so a device without this settings screen
            // gets the not-found toast. Any other exception shows an error toast instead of
            // propagating out of the action.
            try {
                context.startActivity(intent, makeBundle);
            } catch (ActivityNotFoundException unused) {
                Toasts.showNotFound(context);
            } catch (Exception e) {
                Toasts.showError(context, e);
            }
        }
        return Unit.INSTANCE;
    }
}
