/*
 * Each create call returns a new InstallSourceResolver; holder and params are ignored.
 */
package app.core;

/** Builds the {@link InstallSourceResolver} that ServiceModule binds. */
public final class InstallSourceResolverFactory implements Definition {
    public static final InstallSourceResolverFactory INSTANCE = new InstallSourceResolverFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new InstallSourceResolver();
    }
}
