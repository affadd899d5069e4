package app.core;

/**
 * An icon's two colours: the foreground (the glyph or tint, {@code colorValue}) and the background
 * it is drawn on ({@code background}; 0 draws no background).
 */
public final class ColorPair {
    public final int colorValue;
    public final int background;

    public ColorPair(int colorValue, int background) {
        this.colorValue = colorValue;
        this.background = background;
    }
}
