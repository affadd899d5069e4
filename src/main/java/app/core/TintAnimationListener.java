package app.core;

import android.animation.ValueAnimator;

import dralalio.launcher.theming.BackgroundTintView;

public final class TintAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BackgroundTintView tintView;

    public TintAnimationListener(final BackgroundTintView tintView) {
        this.tintView = tintView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final BackgroundTintView.Companion companion = BackgroundTintView.Companion;
        final int color = (Integer) valueAnimator.getAnimatedValue();
        final BackgroundTintView view = this.tintView;
        // keep the current alpha, take the animated color
        view.backgroundColor = ColorHelper.withAlpha(color, view.backgroundColor >> 24 & 0xff);
        // Redraw is needed because backgroundColor is a plain field.
        view.invalidate();
    }
}
