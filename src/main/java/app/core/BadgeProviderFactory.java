package app.core;

/** Builds the {@link BadgeProvider} that ServiceModule binds. */
public final class BadgeProviderFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new BadgeProvider.
     */
    public static final BadgeProviderFactory INSTANCE = new BadgeProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new BadgeProvider();
    }
}
