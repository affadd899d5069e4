package app.core;

/** A raw value wrapped by WrappingSupplier. */
public record WrappedValue(RawValue value) {
}
