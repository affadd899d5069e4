/*
 * Store interface that gets and sets a value and looks up a coroutines Symbol.
 */
package app.core;

public abstract interface ValueStore<E> {
    public abstract Object getValue();

    public abstract void setValue(E value);

    public abstract kotlinx.coroutines.internal.Symbol lookup(Object value);
}
