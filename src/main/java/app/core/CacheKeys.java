package app.core;

/** Cache keys of image requests. */
public final class CacheKeys {
    private CacheKeys() {
    }

    /**
     * No equals override, so two Keys with the same value are not equal.
     */
    public static final class Key {
        public final String value;

        public Key(String value) {
            this.value = value;
        }
    }
}
