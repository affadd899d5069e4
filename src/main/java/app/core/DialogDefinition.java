package app.core;

/**
 * Builds a PurchaseDialogFactory from the PurchasePlanSheet.SheetState found in the holder.
 */
public final class DialogDefinition extends AbstractFactory implements Function2 {
    public static final DialogDefinition INSTANCE = new DialogDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        ComponentHolder holder = (ComponentHolder) holderArg;
        // Uses the nested PurchasePlanSheet.SheetState, not the imported dialog SheetState.
        return new PurchaseDialogFactory((PurchasePlanSheet.SheetState) holder.get(null, TypeKey.of(PurchasePlanSheet.SheetState.class), null));
    }

    public DialogDefinition() {
        super(2);
    }
}
