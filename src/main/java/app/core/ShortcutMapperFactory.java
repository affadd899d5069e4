package app.core;

/** Builds the {@link ShortcutMapper} that ServiceModule binds. */
public final class ShortcutMapperFactory implements Definition {
    public static final ShortcutMapperFactory INSTANCE = new ShortcutMapperFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new ShortcutMapper();
    }
}
