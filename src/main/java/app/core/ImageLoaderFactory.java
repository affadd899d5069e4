/*
 * Wraps Coil's shared image loader for the holder's Context in the app's ImageLoader.
 */
package app.core;

/** Builds the {@link ImageLoader} that ServiceModule binds. */
public final class ImageLoaderFactory implements Definition {
    public static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder must be a ComponentHolder.
        return new ImageLoader(coil.Coil.imageLoader((android.content.Context) ((ComponentHolder) holder).get(null, Key.of(android.content.Context.class), null)));
    }
}
