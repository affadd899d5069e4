package app.core;

/** Builds the {@link BackupManager} that ServiceModule binds. */
public final class BackupManagerFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new BackupManager.
     */
    public static final BackupManagerFactory INSTANCE = new BackupManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new BackupManager();
    }
}
