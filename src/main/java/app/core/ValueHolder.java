package app.core;

/** A mutable cell that a lambda shares with its caller (as kotlin.jvm.internal.Ref.ObjectRef). */
public final class ValueHolder<T> {
    public T value;
}
