package app.core;

/** Builds the {@link UserManagerWrapper} that ServiceModule binds. */
public final class UserManagerWrapperFactory implements Definition {
    public static final UserManagerWrapperFactory INSTANCE = new UserManagerWrapperFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new UserManagerWrapper();
    }
}
