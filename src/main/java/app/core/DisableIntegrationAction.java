package app.core;

import java.lang.ref.WeakReference;

import kotlin.coroutines.Continuation;

/** The integration dialog's Disable button: the integration disconnects. */
public final class DisableIntegrationAction extends PermissionSeenAction {
    public DisableIntegrationAction(SesameIntegration integration, WeakReference<HostActivity> activityRef, Continuation<?> completion) {
        // Passes false to the base action; EnableIntegrationAction passes true.
        super(integration, false);
    }
}
