/*
 * Two-argument factory that builds a WidgetBinder from four dependencies fetched by class key from
 * a ComponentHolder; params is never read.
 */
package app.core;

import dralalio.launcher.dialog.DialogContract;
import dralalio.launcher.widget.WidgetManager;

public final class WidgetBindingDefinition extends AbstractFactory implements Function2 {
    public static final WidgetBindingDefinition INSTANCE = new WidgetBindingDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        ComponentHolder holder = (ComponentHolder) holderArg;
        // The nested DialogContract.DialogListener class is the key for the first argument, and
        // the result is the WidgetBinder type that LauncherDefinition requests.
        return new WidgetBinder(
            (DialogContract.DialogListener) holder.get(null, TypeKey.of(DialogContract.DialogListener.class), null),
            (Encoder2) holder.get(null, TypeKey.of(Encoder2.class), null),
            (WidgetManager) holder.get(null, TypeKey.of(WidgetManager.class), null),
            (FeedRepository) holder.get(null, TypeKey.of(FeedRepository.class), null)
        );
    }

    /**
     * Passes 2, the same count as invoke's parameters.
     */
    public WidgetBindingDefinition() {
        super(2);
    }
}
