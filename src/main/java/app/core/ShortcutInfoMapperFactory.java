package app.core;

/** Builds the {@link ShortcutInfoMapper} that ServiceModule binds. */
public final class ShortcutInfoMapperFactory implements Definition {
    public static final ShortcutInfoMapperFactory INSTANCE = new ShortcutInfoMapperFactory();

    /**
     * Ignores holder and params; each call builds a new mapper.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new ShortcutInfoMapper();
    }
}
