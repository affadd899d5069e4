/*
 * Dialog-close callback that finishes the owning activity when its finishOnDialogClose flag is
 * set, and otherwise leaves the activity running.
 */
package dralalio.launcher.shortcut;

import app.core.UnitValue;
import app.core.DialogResult;
import app.core.AbstractFactory;
import app.core.Function2;

import dralalio.launcher.dialog.ViewHost;

public final class FinishActivityFunction extends AbstractFactory implements Function2 {

    public final AddItemActivity activity;

    @Override
    public final Object invoke(final Object param1, final Object param2) {
        final ViewHost dialog = (ViewHost)param1;
        final DialogResult closeEvent = (DialogResult)param2;
        final AddItemActivity activity = this.activity;
        // The widget branch of PinItemRequestHandler clears this flag, so closing the dialog on
        // that path keeps the activity open.
        if (activity.finishOnDialogClose) {
            activity.finish();
        }
        return UnitValue.INSTANCE;
    }

    public FinishActivityFunction(final AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }
}
