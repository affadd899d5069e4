/*
 * Builds the double-tap handler, getting its LaunchLock from the component holder.
 */
package app.core;

/** Builds the {@link DoubleTapHandler} that ServiceModule binds. */
public final class DoubleTapHandlerFactory implements Definition {
    public static final DoubleTapHandlerFactory INSTANCE = new DoubleTapHandlerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder must be a ComponentHolder, and its lookup result is cast to LaunchLock.
        return new DoubleTapHandler((LaunchLock) ((ComponentHolder) holder).get(null, Key.of(LaunchLock.class), null));
    }
}
