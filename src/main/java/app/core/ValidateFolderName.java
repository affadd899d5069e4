package app.core;

import com.google.android.material.textfield.TextInputLayout;

import dralalio.launcher.R;
import dralalio.launcher.dialog.LauncherDialog;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Checks the order id typed into the ignore-purchase dialog: an empty id is refused with an error
 * on the field; any other is ignored, or taken back when already ignored, and the dialog closes.
 */
public final class ValidateFolderName implements Function2<Object, Object, Object> {
    public final PurchaseController owner;
    public final String text;
    public final TextInputLayout layout;
    public final LauncherDialog<?> dialog;

    public ValidateFolderName(PurchaseController owner, String text, TextInputLayout layout, LauncherDialog<?> dialog, Continuation<?> continuation) {
        this.owner = owner;
        this.text = text;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Trimming first makes an id of only spaces count as empty.
        String orderId = text.trim();
        if (orderId.isEmpty()) {
            // The dialog stays open, so the user can correct the id.
            layout.setError(layout.getContext().getText(R.string.ignore_purchase_empty_order_id));
        } else {
            // Toggling means the same id entered twice is ignored and then taken back.
            owner.getPurchaseManager().toggleIgnoredOrder(orderId);
            dialog.close(DialogResult.POSITIVE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
