package app.core;

/** Builds the {@link SuggestionEngine} that ServiceModule binds. */
public final class SuggestionEngineFactory implements Definition {
    /**
     * One shared instance; it keeps no state between calls.
     */
    public static final SuggestionEngineFactory INSTANCE = new SuggestionEngineFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new engine, whatever holder and params hold.
        return new SuggestionEngine();
    }
}
