package app.core;

public interface ValueProvider {
	/**
	 * Produces a value on demand; the result may be of any type.
	 */
	Object provide();
}
