package app.core;

/** The font style a {@link TypefaceSet} was made for; none is given for the system fonts. */
public final class StyleSpec {
}
