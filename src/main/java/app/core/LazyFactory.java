package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Makes a kotlin.Lazy (LazyKt.lazy) whose value the initializer makes on first use. */
public final class LazyFactory {
    private LazyFactory() {
    }

    /** mode counts the LazyThreadSafetyMode constants from 1: 1 SYNCHRONIZED, 2 PUBLICATION, 3 NONE. */
    public static <T> Lazy<T> create(int mode, Function0<? extends T> initializer) {
        // The enum is declared SYNCHRONIZED, PUBLICATION, NONE; mode 0 or above 3 throws
        // ArrayIndexOutOfBoundsException.
        return LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer);
    }
}
