package app.core;

/** Makes a binding of the container. */
public final class Bindings {
    private Bindings() {
    }

    /** The registration enters {@code registry} as it is made. */
    public static Registration bind(BindingRequest<?> request, Registry registry) {
        return new Registration(request, null, registry);
    }
}
