package app.core;

/** Marks state holders that can be cleared. */
public interface Resettable {
}
