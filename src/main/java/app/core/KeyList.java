package app.core;

public final class KeyList {
    /**
     * Key names are matched in this order: "nm", "ind", "ks", "hd".
     */
    public static final JsonReader.KeyNames keys = JsonReader.KeyNames.of("nm", "ind", "ks", "hd");
}
