package app.core;

import android.graphics.Typeface;

/** Bound in ServiceModule by {@link FontSettingsFactory}. The typefaces the home page writes with: the system's. */
public class FontSettings {
    public final TypefaceSet fonts = new TypefaceSet(Typeface.DEFAULT, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC),
            Typeface.DEFAULT_BOLD, Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC),
            Typeface.create("sans-serif-condensed", Typeface.NORMAL), null, null, true, 64 | 128 | 256);

    public TypefaceSet getFonts() {
        return fonts;
    }
}
