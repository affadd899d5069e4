/*
 * Groups typefaces for each style, an optional style spec and an enabled flag; pickTypeface picks
 * from four of them by bold and italic.
 */
package app.core;

import android.graphics.Typeface;

public final class TypefaceSet {
   public final Typeface regular;
   public final Typeface italic;
   public final Typeface bold;
   public final Typeface boldItalic;
   public final Typeface condensed;
   public final Typeface fallback;
    public final StyleSpec styleSpec;
    public final boolean enabled;

   // Bits set in mask make the matching trailing arguments take their defaults.
   public TypefaceSet(Typeface regular, Typeface italic, Typeface bold, Typeface boldItalic, Typeface condensed, Typeface fallback, StyleSpec styleSpec, boolean enabled, int mask) {
      // Bit 64 makes fallback reuse bold; for example, mask 64 with a null fallback gives fallback
      // equal to bold.
      Typeface fallbackFinal = (mask & 64) != 0 ? bold : fallback;
      // Bit 128 clears styleSpec to null, and bit 256 forces enabled true, so mask 384 gives a
      // null spec and true.
      StyleSpec specFinal = (mask & 128) != 0 ? null : styleSpec;
      boolean enabledFinal = (mask & 256) != 0 ? true : enabled;
      this.regular = regular;
      this.italic = italic;
      this.bold = bold;
      this.boldItalic = boldItalic;
      this.condensed = condensed;
      this.fallback = fallbackFinal;
      this.styleSpec = specFinal;
      this.enabled = enabledFinal;
   }

   public Typeface pickTypeface(boolean isBold, boolean isItalic) {
      // Condensed and fallback are never returned here; for example, (true, false) gives bold and
      // (false, true) gives italic.
      return isBold ? (isItalic ? this.boldItalic : this.bold) : (isItalic ? this.italic : this.regular);
   }
}
