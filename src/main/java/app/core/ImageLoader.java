package app.core;

/** The app's image loader: hands requests to Coil's loader. Bound in ServiceModule by {@link ImageLoaderFactory}. */
public class ImageLoader {
    public final coil.ImageLoader coilLoader;

    public ImageLoader(coil.ImageLoader coilLoader) {
        this.coilLoader = coilLoader;
    }

    public void enqueue(ImageRequest request) {
        // Only the wrapped Coil request is passed on; Coil loads it asynchronously.
        coilLoader.enqueue(request.request);
    }
}
