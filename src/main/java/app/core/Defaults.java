/*
 * Holds DEFAULT_INDEX, set to zero once in the static initializer.
 */
package app.core;

public final class Defaults extends DefaultsBase {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
