package app.core;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** The integration dialog's Disable button: the integration disconnects. */
public final class DisableIntegrationAction implements Function3<Object, Object, Object, Object> {
    private final SesameIntegration integration;
    private final WeakReference<HostActivity> activityRef;

    public DisableIntegrationAction(SesameIntegration integration, WeakReference<HostActivity> activityRef, Continuation<?> completion) {
        this.integration = integration;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object host, Object view, Object continuation) {
        integration.setPermissionSeen(false);
        integration.updateConnection();
        integration.requestPermissionPrompt();
        return Unit.INSTANCE;
    }
}
