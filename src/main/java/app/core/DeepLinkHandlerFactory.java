package app.core;

/** Builds the {@link DeepLinkHandler} that ServiceModule binds. */
public final class DeepLinkHandlerFactory implements Definition {
    /**
     * One shared instance; each create returns a new handler and ignores its arguments.
     */
    public static final DeepLinkHandlerFactory INSTANCE = new DeepLinkHandlerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DeepLinkHandler();
    }
}
