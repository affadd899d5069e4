package app.core;

/** What a DeferredInvocation calls its callback for, with the value of one of its keys. */
public class Target {
    /**
     * Wraps one string, fixed once the key is built.
     */
    public static final class Key {
        public final String value;

        public Key(String value) {
            this.value = value;
        }
    }
}
