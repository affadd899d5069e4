package app.core;

/** Holds Kotlin's marker for a suspend call that has suspended (COROUTINE_SUSPENDED). */
public final class CoroutineIntrinsics {
    public static final Object SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineIntrinsics() {
    }
}
