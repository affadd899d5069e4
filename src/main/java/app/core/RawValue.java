package app.core;

/** A value before WrappingSupplier wraps it. */
public class RawValue {
}
