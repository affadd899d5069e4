package app.core;

import org.koin.core.context.GlobalContext;

/** Reaches the one container, the same one Koin's KoinComponent sees. */
public interface KoinAware {
    default KoinCore getKoin() {
        // A new wrapper on every call; Koin must already be started.
        return new KoinCore(GlobalContext.INSTANCE.get());
    }
}
