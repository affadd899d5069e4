package app.core;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** The integration dialog's Enable button: the user has seen the prompt, so the integration connects. */
public final class EnableIntegrationAction implements Function3<Object, Object, Object, Object> {
    private final SesameIntegration integration;
    private final WeakReference<HostActivity> activityRef;

    public EnableIntegrationAction(SesameIntegration integration, WeakReference<HostActivity> activityRef, Continuation<?> completion) {
        this.integration = integration;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object host, Object view, Object continuation) {
        integration.setPermissionSeen(true);
        integration.updateConnection();
        integration.requestPermissionPrompt();
        return Unit.INSTANCE;
    }
}
