/*
 * Single-argument callback that detaches a stored global-layout listener from a view's tree
 * observer, ignoring its argument and returning the unit value.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

public final class GlobalLayoutListenerRemover extends AbstractFactory implements SingleArgFunction {
    public final View view;
    public final GlobalLayoutCallback listener;

    public GlobalLayoutListenerRemover(ViewGroup viewGroup, GlobalLayoutCallback onGlobalLayoutListener) {
        super(1);
        this.view = viewGroup;
        this.listener = onGlobalLayoutListener;
    }

    @Override
    public final Object invoke(Object unused) {
        // Fetches the observer at call time instead of keeping one.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this.listener);
        return UnitValue.INSTANCE;
    }

}
