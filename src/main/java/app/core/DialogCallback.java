package app.core;

import android.widget.EditText;

import dralalio.launcher.dialog.LauncherDialog;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function3;

/**
 * Confirm callback for the order id dialog: reads the entered text and starts validation in a
 * coroutine on the owner's host.
 */
public final class DialogCallback extends LambdaBase
        implements Function3 {

    public final PurchaseController owner;

    public DialogCallback(PurchaseController owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object dialogArg, Object layoutArg, Object inputArg) {
        LauncherDialog dialog = (LauncherDialog) dialogArg;
        TextInputLayout layout = (TextInputLayout) layoutArg;
        String text = ViewTextReader.text((EditText) inputArg);
        Builders.launch(owner.host, null,
                new ValidateFolderName(owner, text, layout, dialog,
                        null), 3);
        // False here; the launched validation gets the dialog and layout to handle the outcome
        // itself.
        return Boolean.FALSE;
    }
}
