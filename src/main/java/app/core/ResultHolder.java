package app.core;

/** Rethrows the failure a resumed coroutine result carries (kotlin.ResultKt.throwOnFailure). */
public final class ResultHolder {
    private ResultHolder() {
    }

    /**
     * Returns normally for a success value; the same as throwOnFailure.
     */
    public static void checkFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The same as {@link #checkFailure}. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
