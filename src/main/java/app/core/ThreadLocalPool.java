/*
 * Exposes a zero starting index; its class initializer builds four thread-local slots.
 */
package app.core;

public final class ThreadLocalPool {

    public static final int INITIAL_INDEX = 0;

    static {
        ThreadLocal<?>[] slots = new ThreadLocal<?>[4];
        for (int i = 0; i < 4; i++) {
            slots[i] = new ThreadLocal<>();
        }
    }
}
