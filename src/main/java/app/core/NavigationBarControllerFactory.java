/*
 * One shared Definition that answers each create call with a new, empty NavigationBarController,
 * ignoring both arguments.
 */
package app.core;

/** Builds the {@link NavigationBarController} that ServiceModule binds. */
public final class NavigationBarControllerFactory implements Definition {
    public static final NavigationBarControllerFactory INSTANCE = new NavigationBarControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new NavigationBarController();
    }
}
