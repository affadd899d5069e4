package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Softens an icon: it is drawn at a fraction of its size and scaled back up with filtering. */
public final class DrawableBlurrer {
    public static final Companion Companion = new Companion();

    private DrawableBlurrer() {
    }

    public static final class Companion {
        /** The scale is the fraction (0..1] of the icon's size it is drawn at; smaller is softer. */
        public Drawable blur(Drawable drawable, Context context, float scale) {
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            // Both sides stay at least 1 pixel: a 96×96 icon at scale 0.25 is drawn into 24×24.
            Bitmap small = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
            // A mutated copy is drawn so setBounds leaves the caller's drawable alone. Without
            // constant state, the original itself gets new bounds.
            Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
            copy.setBounds(0, 0, small.getWidth(), small.getHeight());
            copy.draw(new Canvas(small));
            return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(small, width, height, true));
        }
    }
}
