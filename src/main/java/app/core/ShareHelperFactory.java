package app.core;

/** Builds the {@link ShareHelper} that ServiceModule binds. */
public final class ShareHelperFactory implements Definition {
    public static final ShareHelperFactory INSTANCE = new ShareHelperFactory();

    /**
     * Ignores holder and params; each call builds a new helper.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new ShareHelper();
    }
}
