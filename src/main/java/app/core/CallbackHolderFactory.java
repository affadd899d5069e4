/*
 * Builds a CallbackHolder from the LauncherItem.Dependencies that the container resolves while
 * this definition runs.
 */
package app.core;

/** Builds the {@link CallbackHolder} that ServiceModule binds. */
public final class CallbackHolderFactory implements Definition {
    public static final CallbackHolderFactory INSTANCE = new CallbackHolderFactory();

    @Override
    public Object create(Object holderArg, Object params) {
        // The cast expects the container to pass a ComponentHolder; any other object throws
        // ClassCastException here.
        ComponentHolder holder = (ComponentHolder) holderArg;
        return new CallbackHolder(
                (LauncherItem.Dependencies) holder.get(null, Key.of(LauncherItem.Dependencies.class), null));
    }
}
