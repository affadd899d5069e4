package app.core;

import java.lang.ref.WeakReference;

import kotlin.coroutines.Continuation;

/** The integration dialog's Enable button: the user has seen the prompt, so the integration connects. */
public final class EnableIntegrationAction extends PermissionSeenAction {
    public EnableIntegrationAction(SesameIntegration integration, WeakReference<HostActivity> activityRef, Continuation<?> completion) {
        // Passes true to the base action; DisableIntegrationAction passes false.
        super(integration, true);
    }
}
