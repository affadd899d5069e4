/*
 * Two-argument factory that builds a WidgetController from six dependencies fetched by class key
 * from a ComponentHolder, ignoring params.
 */
package app.core;

import dralalio.launcher.dialog.DialogContract;
import dralalio.launcher.notification.MediaTrackerContract;
import dralalio.launcher.widget.WidgetManager;

public final class WidgetDefinition extends AbstractFactory implements Function2 {
    public static final WidgetDefinition INSTANCE = new WidgetDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        ComponentHolder holder = (ComponentHolder) holderArg;
        // Shares the DialogListener, Encoder2 and WidgetManager keys with WidgetBindingDefinition
        // and adds AnalyticsTracker, MediaTrackerContract and ShadeExpander. The argument order
        // must match WidgetController's constructor.
        return new WidgetController(
            (DialogContract.DialogListener) holder.get(null, TypeKey.of(DialogContract.DialogListener.class), null),
            (Encoder2) holder.get(null, TypeKey.of(Encoder2.class), null),
            (AnalyticsTracker) holder.get(null, TypeKey.of(AnalyticsTracker.class), null),
            (MediaTrackerContract) holder.get(null, TypeKey.of(MediaTrackerContract.class), null),
            (WidgetManager) holder.get(null, TypeKey.of(WidgetManager.class), null),
            (ShadeExpander) holder.get(null, TypeKey.of(ShadeExpander.class), null)
        );
    }

    public WidgetDefinition() {
        // Passes 2, the same count as invoke's parameters.
        super(2);
    }
}
