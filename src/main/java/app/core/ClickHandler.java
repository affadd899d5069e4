package app.core;

import android.view.View;

import kotlin.Unit;

/**
 * Clears the host's controller on any click; INSTANCE, with no host, is the shared stateless
 * click function that forwards a cell tap to the bound item.
 */
public final class ClickHandler extends AbstractFactory<Unit>
        implements View.OnClickListener, TwoArgFunction<View, IconPickerAdapter.BaseIconItem, Unit> {

    public final static ClickHandler INSTANCE = new ClickHandler(null);

    public final Owner host;

    @Override
    public final void onClick(final View view) {
        // Any click clears the controller by passing null, whatever the view.
        this.host.getController().setPopupState(null);
    }

    @Override
    public Unit invoke(View view, IconPickerAdapter.BaseIconItem iconItem) {
        iconItem.onClick(view);
        return UnitResult.INSTANCE;
    }

    public ClickHandler(final Owner host) {
        // Arity 2, the view and the item.
        super(2);
        this.host = host;
    }
}
