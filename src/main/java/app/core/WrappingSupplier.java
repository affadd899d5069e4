/*
 * A Provider that calls its delegate on every invoke, casts the result to RawValue and wraps it in
 * a new WrappedValue.
 */
package app.core;

public final class WrappingSupplier implements Provider {

    public final Provider delegate;

    public WrappingSupplier(Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        return new WrappedValue((RawValue) this.delegate.invoke());
    }
}
