package app.core;

/** A variable a lambda changes (kotlin.jvm.internal.Ref.ObjectRef). */
public final class ObjectHolder<T> {
    /**
     * Public and mutable so that a lambda can reassign the captured value.
     */
    public T element;
}
