/*
 * Gives the container a new, empty RemoteConfigRepository on each create call, with holder and
 * params ignored.
 */
package app.core;

/** Builds the {@link RemoteConfigRepository} that ServiceModule binds. */
public final class RemoteConfigRepositoryFactory implements Definition {
    public static final RemoteConfigRepositoryFactory INSTANCE = new RemoteConfigRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new RemoteConfigRepository();
    }
}
