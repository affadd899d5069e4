package app.core;

/** Builds the {@link DesktopGridMapper} that ServiceModule binds. */
public final class DesktopGridMapperFactory implements Definition {
    /**
     * One shared instance; each create returns a new mapper.
     */
    public static final DesktopGridMapperFactory INSTANCE = new DesktopGridMapperFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DesktopGridMapper();
    }
}
