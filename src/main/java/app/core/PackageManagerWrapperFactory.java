/*
 * Factory that binds a new PackageManagerWrapper each time create runs.
 */
package app.core;

/** Builds the {@link PackageManagerWrapper} that ServiceModule binds. */
public final class PackageManagerWrapperFactory implements Definition {
    public static final PackageManagerWrapperFactory INSTANCE = new PackageManagerWrapperFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder and params are not read.
        return new PackageManagerWrapper();
    }
}
