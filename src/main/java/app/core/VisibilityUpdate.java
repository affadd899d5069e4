/*
 * Two-argument callback that ignores its view argument, unboxes but does not use the boolean,
 * refreshes the shared state's tint animator and returns Unit.
 */
package app.core;

import kotlin.Unit;

import android.view.View;

public final class VisibilityUpdate extends AbstractFactory implements Function2 {
    public final ViewState state;

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final View view = (View)o;
        ((Boolean)o2).booleanValue();
        this.state.tintAnimator.update();
        return Unit.INSTANCE;
    }

    public VisibilityUpdate(final ViewState state) {
        super(2);
        this.state = state;
    }
}
