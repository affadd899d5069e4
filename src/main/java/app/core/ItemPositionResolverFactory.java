package app.core;

/** Builds the {@link ItemPositionResolver} that ServiceModule binds. */
public final class ItemPositionResolverFactory implements Definition {
    public static final ItemPositionResolverFactory INSTANCE = new ItemPositionResolverFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new instance on every call; holder and params are not read.
        return new ItemPositionResolver();
    }
}
