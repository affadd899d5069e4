package app.core;

/** Builds the {@link RestoreManager} that ServiceModule binds. */
public final class RestoreManagerFactory implements Definition {
    public static final RestoreManagerFactory INSTANCE = new RestoreManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call makes a new instance; holder and params are not used.
        return new RestoreManager();
    }
}
