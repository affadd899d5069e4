/*
 * Container definition that builds a new DefaultLauncherChecker on each call, ignoring both the
 * holder and the parameters.
 */
package app.core;

/** Builds the {@link DefaultLauncherChecker} that ServiceModule binds. */
public final class DefaultLauncherCheckerFactory implements Definition {
    public static final DefaultLauncherCheckerFactory INSTANCE = new DefaultLauncherCheckerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DefaultLauncherChecker();
    }
}
