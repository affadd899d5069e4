/*
 * A click listener that ignores the clicked view and shows a dialog through the owner's dialog
 * host, passing the shared ItemOrigin instance.
 */
package app.core;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;
import kotlin.Unit;

public final class ViewClickHandler extends AbstractFactory implements ViewClickListener {

    public final IconAssistant owner;

    public ViewClickHandler(IconAssistant iconAssistant) {
        super(1);
        this.owner = iconAssistant;
    }

    @Override
    public final Object onViewClick(Object obj) {
        View view = (View) obj;
        ItemOrigin itemOrigin = ItemOrigin.instance;
        DialogManager.Companion.show(this.owner.dialogHost, itemOrigin);
        return Unit.INSTANCE;
    }
}
