package app.core;

import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * The container's module: bindings registered here are loaded into the one container. A pending
 * registry builds its single instances when the container starts.
 */
public final class Registry implements Registrar {
    /** Every registration made, in order. */
    public static final List<Registration> items = new ArrayList<>();

    public final Module module;

    public Registry(boolean createdAtStart) {
        this.module = new Module(createdAtStart);
    }

    public boolean isPending() {
        // A registry is pending exactly when it was made with createdAtStart true.
        return module.get_createdAtStart();
    }

    @Override
    public void register(Registration registration) {
        // Only indexes and records the registration; building at start is done through add.
        module.indexPrimaryType(registration.request.factory());
        items.add(registration);
    }

    public void add(Registration registration) {
        // Only single-instance factories are queued for creation at start; add ignores all others.
        if (registration.request.factory() instanceof SingleInstanceFactory) {
            module.prepareForCreationAtStart((SingleInstanceFactory<?>) registration.request.factory());
        }
    }
}
