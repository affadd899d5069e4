package app.core;

/** Makes {@link Action3} actions. */
public final class ActionFactory {
    /**
     * Not instantiable; the class only holds its companion.
     */
    private ActionFactory() {
    }

    /** The companion of {@link Action3}. */
    public static final class Companion {
    }
}
