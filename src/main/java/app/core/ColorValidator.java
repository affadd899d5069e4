package app.core;

/** A calendar colour as a tile shows it (an ARGB int). */
public final class ColorValidator {
    public final int color;

    public ColorValidator(int color) {
        this.color = color;
    }
}
