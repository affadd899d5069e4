/*
 * Factory that binds a new PageIndicatorController each time create runs.
 */
package app.core;

/** Builds the {@link PageIndicatorController} that ServiceModule binds. */
public final class PageIndicatorControllerFactory implements Definition {
    public static final PageIndicatorControllerFactory INSTANCE = new PageIndicatorControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder and params are not read.
        return new PageIndicatorController();
    }
}
