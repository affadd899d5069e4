package app.core;

/** Builds the {@link PinnedShortcutStore} that ServiceModule binds. */
public final class PinnedShortcutStoreFactory implements Definition {
    public static final PinnedShortcutStoreFactory INSTANCE = new PinnedShortcutStoreFactory();

    /**
     * Each call builds a new store; holder and params are ignored.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new PinnedShortcutStore();
    }
}
