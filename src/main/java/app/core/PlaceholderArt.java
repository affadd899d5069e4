package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Artwork for a track without any: the music-note icon centred on a plain square of the art size. */
public final class PlaceholderArt extends Drawable {
    public final Drawable icon;
    public final int width;
    public final int height;
    /**
     * Alpha and colour filter change only this fill paint, not the icon.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlaceholderArt(Drawable icon, int width, int height) {
        this.icon = icon;
        this.width = width;
        this.height = height;
        paint.setColor(0xFF5C6BC0);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
        // The icon takes half the shorter side of the bounds. For bounds 200×100 that gives size
        // 50, left 100 − 25 = 75 and top 50 − 25 = 25.
        int size = Math.min(getBounds().width(), getBounds().height()) / 2;
        int left = getBounds().centerX() - size / 2;
        int top = getBounds().centerY() - size / 2;
        // The icon's bounds are set again on every draw, so it follows any change to this
        // drawable's bounds.
        icon.setBounds(left, top, left + size, top + size);
        icon.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
