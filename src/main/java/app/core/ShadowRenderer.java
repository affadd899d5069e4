/*
 * Draws a bitmap with a two-layer shadow beneath it. The shadow is the bitmap's alpha channel,
 * blurred by the mask filter the caller passes. It is drawn faintly in place, then darker and
 * shifted down by a radius-based offset, and finally the bitmap itself goes on top at full alpha.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class ShadowRenderer
{
    public static final Companion Companion = new Companion();

    public final Paint blurPaint;

    public final Paint shadowPaint;

    public final BlurMaskFilter blurMask;

    public final int radius;

    public ShadowRenderer(int radius) {
        this.radius = radius;
        this.blurPaint = new Paint(3);
        this.shadowPaint = new Paint(3);
        // The blur radius is radius/96, so a radius of 96 gives 1.0.
        this.blurMask = new BlurMaskFilter(((float) radius) * 0.010416667f, BlurMaskFilter.Blur.NORMAL);
    }

    public static final class Companion {

    }

    /**
     * Synchronized because every call mutates the two shared Paint objects.
     */
    public final synchronized void drawShadow(Bitmap bitmap, BlurMaskFilter blurMaskFilter, Canvas canvas) {
        float f;
        int[] iArr;
        iArr = new int[2];
        this.blurPaint.setMaskFilter(blurMaskFilter);
        Bitmap alpha = bitmap.extractAlpha(this.blurPaint, iArr);
        this.shadowPaint.setAlpha(30);
        canvas.drawBitmap(alpha, (float) iArr[0], (float) iArr[1], this.shadowPaint);
        this.shadowPaint.setAlpha(61);

        // The downward offset is radius/48, so a radius of 96 moves the darker layer 2 pixels
        // down.
        f = (float) this.radius * 0.020833334f;
        canvas.drawBitmap(alpha, (float) iArr[0],(float) iArr[1] + f, this.shadowPaint);
        this.shadowPaint.setAlpha(255);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.shadowPaint);
    }
}
