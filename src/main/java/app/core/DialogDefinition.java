/*
 * Two-argument factory whose invoke casts its first argument to ComponentHolder, resolves a single
 * SheetState by class key, and never reads params.
 */
package app.core;

/**
 * Builds a PurchaseDialogFactory from the SheetHost.SheetState found in the holder.
 */
public final class DialogDefinition extends AbstractFactory implements Function2 {
    public static final DialogDefinition INSTANCE = new DialogDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        ComponentHolder holder = (ComponentHolder) holderArg;
        return new PurchaseDialogFactory((SheetHost.SheetState) holder.get(null, TypeKey.of(SheetHost.SheetState.class), null));
    }

    public DialogDefinition() {
        // Passes 2, the same count as invoke's parameters.
        super(2);
    }
}
