package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A button of the integration dialog: records whether the user has seen the prompt, then reconnects and re-prompts. */
public abstract class PermissionSeenAction implements Function3<Object, Object, Object, Object> {
    private final SesameIntegration integration;
    private final boolean seen;

    protected PermissionSeenAction(SesameIntegration integration, boolean seen) {
        this.integration = integration;
        this.seen = seen;
    }

    @Override
    public Object invoke(Object host, Object view, Object continuation) {
        // The flag is set before reconnecting and prompting; host, view and continuation are not
        // read.
        integration.setPermissionSeen(seen);
        integration.updateConnection();
        integration.requestPermissionPrompt();
        return Unit.INSTANCE;
    }
}
