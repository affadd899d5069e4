package app.core;

/** Rethrows the failure a resumed coroutine result carries (kotlin.ResultKt.throwOnFailure). */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
