/*
 * Turns a long press on a view into a call to the bound icon item's own onLongClick and returns
 * its handled flag.
 */
package app.core;

import android.view.View;

public final class LongClickHandler extends AbstractFactory<Boolean>
        implements TwoArgFunction<View, IconPickerAdapter.BaseIconItem, Boolean> {

    public final static LongClickHandler INSTANCE = new LongClickHandler();

    public LongClickHandler() {
        super(2);
    }

    @Override
    public Boolean invoke(View view, IconPickerAdapter.BaseIconItem iconItem) {
        return iconItem.onLongClick(view);
    }
}
