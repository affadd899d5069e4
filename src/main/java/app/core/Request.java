package app.core;

import org.koin.core.instance.InstanceFactory;

/** What a {@link Registration} registers: the container's factory for one binding. */
public interface Request {
    /**
     * Registry reads this to index the binding and, for single instances, to build it at start.
     */
    InstanceFactory<?> factory();
}
