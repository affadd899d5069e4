package app.core;

/** Bound in ServiceModule by {@link ImageLoaderFactory}. */
public class ImageLoader {
}
