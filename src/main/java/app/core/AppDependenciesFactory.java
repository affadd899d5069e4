/*
 * A single shared definition whose create resolves an Encoder2, a PackageIdentifier, shared
 * preferences and an EventHandler from the holder by class key, and builds AppDependencies from
 * them.
 */
package app.core;

/** Builds the {@link AppDependencies} that ServiceModule binds. */
public final class AppDependenciesFactory implements Definition {
    public static final AppDependenciesFactory INSTANCE = new AppDependenciesFactory();

    @Override
    public Object create(Object holderArg, Object params) {
        // A holder of any other type throws ClassCastException here; params is not read.
        ComponentHolder holder = (ComponentHolder) holderArg;
        return new AppDependencies(
                (Encoder2) holder.get(null, Key.of(Encoder2.class), null),
                (PackageIdentifier) holder.get(null, Key.of(PackageIdentifier.class), null),
                (android.content.SharedPreferences) holder.get(null, Key.of(android.content.SharedPreferences.class), null),
                (EventHandler) holder.get(null, Key.of(EventHandler.class), null));
    }
}
