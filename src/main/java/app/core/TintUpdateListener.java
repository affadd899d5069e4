/*
 * Fades a background tint view on each animator frame by rewriting only the alpha of its current
 * colour, then redraws it.
 */
package app.core;

import android.animation.ValueAnimator;

import dralalio.launcher.theming.BackgroundTintView;

/** Shows the tint's animated alpha while keeping its colour. */
public final class TintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BackgroundTintView tintView;

    public TintUpdateListener(BackgroundTintView tintView) {
        this.tintView = tintView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, or this cast fails.
        tintView.backgroundColor = ColorHelper.withAlpha(tintView.backgroundColor, (Integer) animator.getAnimatedValue());
        tintView.invalidate();
    }
}
