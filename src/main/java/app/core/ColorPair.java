package app.core;

/**
 * An icon's two colours: the foreground (the glyph or tint, {@code colorValue}) and the background
 * it is drawn on ({@code context}; 0 draws no background).
 */
public final class ColorPair {
    public final int colorValue;
    public final int context;

    public ColorPair(int colorValue, int context) {
        this.colorValue = colorValue;
        this.context = context;
    }
}
