package app.core;

/** Builds the {@link UpdatePromptManager} that ServiceModule binds. */
public final class UpdatePromptManagerFactory implements Definition {
    public static final UpdatePromptManagerFactory INSTANCE = new UpdatePromptManagerFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new UpdatePromptManager();
    }
}
