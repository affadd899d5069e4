package app.core;

/** Rethrows the failure a resumed coroutine result carries (kotlin.ResultKt.throwOnFailure). */
public final class ResultKt {
    private ResultKt() {
    }

    /**
     * Returns normally when the result is not a failure.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
