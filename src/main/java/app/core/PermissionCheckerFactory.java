/*
 * Factory for PermissionChecker that looks up its ProStatus dependency in the component holder.
 */
package app.core;

/** Builds the {@link PermissionChecker} that ServiceModule binds. */
public final class PermissionCheckerFactory implements Definition {
    public static final PermissionCheckerFactory INSTANCE = new PermissionCheckerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder must be a ComponentHolder. ProStatus is fetched by its class key, and params
        // are ignored.
        return new PermissionChecker((ProStatus) ((ComponentHolder) holder).get(null, Key.of(ProStatus.class), null));
    }
}
