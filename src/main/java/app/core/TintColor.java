package app.core;

/** The two colours of a {@link TintedDrawable}: the disc behind the icon and the icon's tint. */
public final class TintColor {
    public final int background;
    public final int foreground;

    public TintColor(int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    /** The tint as one ARGB colour. */
    public int getArgb() {
        // Only the foreground is returned; the background is not part of the tint.
        return foreground;
    }
}
