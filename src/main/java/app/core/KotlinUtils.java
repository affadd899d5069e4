package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Kotlin coroutine intrinsics in the form the project calls. */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    /** The continuation wrapped by its dispatcher (kotlin.coroutines.intrinsics.intercepted). */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        // Gives back the same continuation when it has no interceptor, otherwise the dispatcher's
        // wrapper.
        return IntrinsicsKt.intercepted(continuation);
    }
}
