package app.core;

/** Builds the {@link AccessibilityHelper} that ServiceModule binds. */
public final class AccessibilityHelperFactory implements Definition {
    public static final AccessibilityHelperFactory INSTANCE = new AccessibilityHelperFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new helper on each call; the shared INSTANCE holds no state.
        return new AccessibilityHelper();
    }
}
