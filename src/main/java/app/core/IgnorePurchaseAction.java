/*
 * Fills a dialog builder with a title, an explanatory message and an order-id input, and hands the
 * entered text to a callback bound to the purchase controller.
 */
package app.core;

import dralalio.launcher.dialog.DialogBuilder2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnorePurchaseAction extends AbstractFactory implements Function1 {
   public final PurchaseController purchaseController;

   public IgnorePurchaseAction(PurchaseController controller) {
      super(1);
      this.purchaseController = controller;
   }

   @Override
   public final Object invoke(Object arg) {
      // The argument must be a DialogBuilder2; any other type fails here with a
      // ClassCastException.
      DialogBuilder2 builder = (DialogBuilder2)arg;
      builder.setTitleText("Ignore purchase");
      DialogBuilder2.DialogBuilderDefaultsKt.setMessage$default(builder, "You can also enter the order id a second time to un-ignore the corresponding purchase", false, false, 6);
      DialogBuilder2.DialogBuilderDefaultsKt.showInput$default(builder, null, "Your order id", "GPA.0000-0000-0000-00000", null, 0, true, 0, null, new DialogCallback(this.purchaseController), null, 1465);
      return Unit.INSTANCE;
   }
}
