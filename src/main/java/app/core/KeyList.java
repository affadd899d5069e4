/*
 * Prebuilt Lottie JsonReader option set for four JSON field names.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class KeyList {
    public static final JsonReader.Options keys = JsonReader.Options.of("nm", "ind", "ks", "hd");
}
