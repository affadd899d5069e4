package app.core;

/**
 * Shared supplier that asks the bound action callback whether it is ready, on every call.
 */
public final class NameSupplier implements InstanceSource {
    public static final NameSupplier INSTANCE = new NameSupplier();

    @Override
    public final Object get() {
        return ((ActionCallback) ActionBindings.INSTANCE.binding.get()).isReady();
    }
}
