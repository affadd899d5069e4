package app.core;

/** Provider helpers. */
public final class Providers {
    private Providers() {
    }

    /** A provider that asks [provider] once and then keeps handing out that value. */
    public static <T> Provider<T> of(Provider<T> provider) {
        kotlin.Lazy<T> value = LazyFactory.create(1, provider);
        // The provider is asked once at most; later calls get the kept value.
        return value::getValue;
    }
}
