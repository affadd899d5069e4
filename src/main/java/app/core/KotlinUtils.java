package app.core;

import android.content.Intent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Small Kotlin runtime and intent helpers. */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    /** The continuation wrapped by its dispatcher (kotlin.coroutines.intrinsics.intercepted). */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** Names the settings entry that the opened settings screen should point at. */
    public static void putComponentExtra(Intent intent, String component) {
        intent.putExtra(":settings:fragment_args_key", component);
    }
}
