/*
 * Handles the Keep disabled tap as a three-argument Kotlin function and ignores its arguments.
 * When the permission is unavailable, it stores the promotion as dismissed in preferences and then
 * shows the Pro promotion.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** The integration dialog's Keep disabled button: without Pro, the Pro promotion card is dismissed. */
public final class KeepDisabledAction implements Function3<Object, Object, Object, Object> {
    private final boolean permissionAvailable;
    private final SesameIntegration integration;

    public KeepDisabledAction(boolean permissionAvailable, SesameIntegration integration, Continuation<?> completion) {
        this.permissionAvailable = permissionAvailable;
        this.integration = integration;
    }

    @Override
    public Object invoke(Object host, Object view, Object continuation) {
        if (!permissionAvailable) {
            PrefsKt.setBoolean(integration.prefs, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", true);
            integration.navigator.showPromotion(PromotionType.SESAME_PRO_PROMOTION, integration);
        }
        // Returning Unit rather than a suspension marker means the calling coroutine continues
        // without suspending.
        return Unit.INSTANCE;
    }
}
