/*
 * Holds a fixed 256-slot object array and a public size count.
 */
package app.core;

public final class ObjectPool<T> {
    public final Object[] items = new Object[256];
    public int size;
}
