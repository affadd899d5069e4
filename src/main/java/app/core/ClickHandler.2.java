package app.core;

import android.view.View;

/**
 * Shared stateless click function that forwards a cell tap to the bound item.
 */
public final class ClickHandler extends AbstractFactory
        implements TwoArgFunction<View, IconPickerAdapter.BaseIconItem, UnitResult> {

    public final static ClickHandler INSTANCE = new ClickHandler();

    public ClickHandler() {
        // Arity 2, the view and the item.
        super(2);
    }

    @Override
    public UnitResult invoke(View view, IconPickerAdapter.BaseIconItem iconItem) {
        iconItem.onClick(view);
        return UnitResult.INSTANCE;
    }
}
