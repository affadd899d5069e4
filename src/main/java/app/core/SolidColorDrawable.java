/*
 * An abstract Drawable that paints one fixed color. It always reports alpha 255 and a fixed
 * opacity code. It rejects alpha and color-filter changes with UnsupportedOperationException.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public abstract class SolidColorDrawable extends Drawable {
    public final int color;

    public SolidColorDrawable(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {

        // drawColor fills the canvas's whole current clip, not just getBounds().
        canvas.drawColor(color);

    }

    @Override
    public final int getAlpha() {
        return 255;
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

}
