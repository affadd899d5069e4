/*
 * Provides one shared NoOpHolder instance, created when the class loads.
 */
package app.core;

public final class NoOpHolder extends NoOpBase {
    public static final NoOpHolder instance;

    static {
        instance = new NoOpHolder();
    }
}
