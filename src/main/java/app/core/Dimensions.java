/*
 * Immutable width and height pair, both fixed once by the constructor.
 */
package app.core;

/** A size in pixels. */
public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
