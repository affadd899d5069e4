package app.core;

/** Builds the {@link ShortcutRepository} that ServiceModule binds. */
public final class ShortcutRepositoryFactory implements Definition {
    public static final ShortcutRepositoryFactory INSTANCE = new ShortcutRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new ShortcutRepository();
    }
}
