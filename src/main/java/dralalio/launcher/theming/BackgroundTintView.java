/*
 * Fills the whole view with one stored ARGB color and can fade a tint in or out. setShowTint runs
 * a 300 ms integer animator forward or in reverse, and its updates go to a TintUpdateListener.
 * setBackgroundColor either stores a color at once or, when a tint is on and the current color is
 * not fully transparent, animates toward it through a TintAnimationListener.
 */
package dralalio.launcher.theming;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.core.ColorHelper;
import app.core.RoundUtils;
import app.core.TintAnimationListener;
import app.core.TintUpdateListener;

public final class BackgroundTintView extends View {
    public static final Companion Companion = new Companion();
    /**
     * Read by setBackgroundColor to choose between an instant change and an animated one. Change
     * it through setShowTint, because writing the public field directly skips the tint animation.
     */
    public boolean showTint;
    /**
     * The full ARGB color that onDraw paints. It stays 0, fully transparent, until something sets
     * it.
     */
    public int backgroundColor;
    public final ValueAnimator tintAnimator;

    public BackgroundTintView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        tintAnimator = ValueAnimator.ofInt(0, RoundUtils.toPixels(114.75));
        tintAnimator.setDuration(300L);
        tintAnimator.addUpdateListener(new TintUpdateListener(this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Takes the top byte, so 0x80FF0000 gives 0x80 = 128. Before any color is set this is 0,
        // so the first call always takes the instant branch.
        int alpha = (this.backgroundColor >> 24) & 0xff;

        // Apply the color at once, keeping the current alpha, unless a visible tint is shown.
        if (alpha == 0 || !showTint) {
            this.backgroundColor = ColorHelper.withAlpha(backgroundColor, alpha);
            invalidate();
        } else {
            // Animates the whole ARGB value, alpha included, over 300 ms. The field is not written
            // here, so any change to the stored color comes from TintAnimationListener's updates.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), this.backgroundColor, backgroundColor);
            colorAnimation.setDuration(300L);
            colorAnimation.addUpdateListener(new TintAnimationListener(this));
            colorAnimation.start();
        }
    }

    public final boolean getShowTint() {
        return showTint;
    }

    public final void setShowTint(boolean value) {
        // Returning on an unchanged value keeps a repeated call from restarting or reversing a
        // running animation.
        if (value == showTint) {
            return;
        }

        showTint = value;

        if (value) {
            tintAnimator.start();
        } else {
            // Plays the animator from its end value back to 0, undoing the tint.
            tintAnimator.reverse();
        }
    }

    public static final class Companion {
    }
}
