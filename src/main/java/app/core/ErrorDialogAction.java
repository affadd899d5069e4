/*
 * Fills in the dialog builder passed as its argument with an error message naming the given
 * command and a single okay button, then returns the empty result value.
 */
package app.core;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogBuilder2;

public final class ErrorDialogAction extends LambdaBase implements Function1 {
    public final String command;

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a DialogBuilder2, and anything else fails this cast.
        DialogBuilder2 dialog = (DialogBuilder2) arg;
        dialog.setMessageRes(R.string.error_unknown);
        DialogBuilder2.DialogBuilderDefaultsKt.setMessage$default(dialog, dialog.getContext().getString(R.string.secret_command_dialog_error_message, new Object[]{this.command}), false, false, 6);
        DialogBuilder2.DialogBuilderDefaultsKt.setButton$default(dialog, R.string.button_okay, false, false, false, null, 62);
        return VoidValue.INSTANCE;
    }

    public ErrorDialogAction(String command) {
        super(1);
        this.command = command;
    }
}
