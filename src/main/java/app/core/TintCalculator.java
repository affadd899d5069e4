package app.core;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/** The text colour, black or white, that contrasts most with a background colour. */
public final class TintCalculator {
    private final int background;
    public int result;

    public TintCalculator(int background) {
        this.background = background;
    }

    public void calculate() {
        // calculateContrast throws for a translucent background, so alpha is forced to 255 first.
        int opaque = ColorUtils.setAlphaComponent(background, 255);
        // On equal contrast, white wins.
        result = ColorUtils.calculateContrast(Color.WHITE, opaque) >= ColorUtils.calculateContrast(Color.BLACK, opaque)
                ? Color.WHITE : Color.BLACK;
    }
}
