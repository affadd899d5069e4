package app.core;

/** Builds the {@link RatingPromptManager} that ServiceModule binds. */
public final class RatingPromptManagerFactory implements Definition {
    public static final RatingPromptManagerFactory INSTANCE = new RatingPromptManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call makes a new instance; holder and params are not used.
        return new RatingPromptManager();
    }
}
