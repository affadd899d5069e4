/*
 * Click listener that forwards a click to the purchase button's onClick function, passing the
 * owning sheet and the captured text view; the clicked view itself is ignored.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

public final class TextClickListener implements View.OnClickListener {
   public final PurchaseSheet.PurchaseButton button;
   public final PurchaseSheet owner;
   public final TextView textView;

   public TextClickListener(PurchaseSheet.PurchaseButton button, PurchaseSheet owner, TextView textView) {
      this.button = button;
      this.owner = owner;
      this.textView = textView;
   }

   @Override
   public final void onClick(View view) {
      this.button.onClick.invoke(this.owner, this.textView);
   }
}
