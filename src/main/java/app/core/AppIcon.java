package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A drawn icon or preview: a bitmap shown as a drawable. */
public class AppIcon extends BitmapDrawable {
    public AppIcon(Bitmap bitmap) {
        // With null resources, the drawable takes no density from a display's resources.
        super((Resources) null, bitmap);
    }
}
