/*
 * Each call wraps Coil's shared loader for the context in a new ImageLoader.
 */
package app.core;

import android.content.Context;

/** Reaches the process-wide image loader. */
public final class ImageLoaders {
    private ImageLoaders() {
    }

    public static ImageLoader imageLoader(Context context) {
        return new ImageLoader(coil.Coil.imageLoader(context));
    }
}
