package app.core;

/** Bound in ServiceModule by {@link ColorPaletteProviderFactory}. */
public class ColorPaletteProvider {
}
