package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn in code: a round background in the given colour (none when it is transparent) and
 * the centre and baseline that subclasses draw their glyph on.
 */
public abstract class BaseIconDrawable extends Drawable {
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float centerX;
    protected float centerY;
    protected float baseline;

    public BaseIconDrawable(int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // Alpha 0 means no background, so the circle is skipped.
        if (backgroundPaint.getAlpha() != 0) {
            Rect b = getBounds();
            // The radius is half the shorter side, so the circle fits bounds that aren't square;
            // for example, 48 by 40 gives 20.
            canvas.drawCircle(centerX, centerY, Math.min(b.width(), b.height()) / 2f, backgroundPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        // The baseline defaults to the vertical centre.
        baseline = centerY;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, since the circle leaves the corners of the bounds clear.
        return PixelFormat.TRANSLUCENT;
    }
}
