/*
 * Generic supplier that returns a value of type T on each call.
 */
package app.core;

public interface ValueProvider<T> {
	T provide();
}
