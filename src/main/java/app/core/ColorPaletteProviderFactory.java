package app.core;

/** Builds the {@link ColorPaletteProvider} that ServiceModule binds. */
public final class ColorPaletteProviderFactory implements Definition {
    public static final ColorPaletteProviderFactory INSTANCE = new ColorPaletteProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder and params are ignored, and each call returns a new provider.
        return new ColorPaletteProvider();
    }
}
