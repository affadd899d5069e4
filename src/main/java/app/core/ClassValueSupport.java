/*
 * Probes once, when the class initializes, whether the runtime can load java.lang.ClassValue, and
 * exposes the answer as a constant flag.
 */
package app.core;

public final class ClassValueSupport {
    public static final boolean classValueAvailable = isClassValueAvailable();


    static final boolean isClassValueAvailable() {
        Object obj;
        try {
            obj = Class.forName("java.lang.ClassValue");
        }
        catch(Throwable t) {
            // Any throwable, including linkage errors, becomes a failure result, so the check
            // below returns false instead of propagating it.
            obj = kotlin.ResultKt.createFailure(t);
        }

        if(obj instanceof kotlin.Result.Failure)
            return false;

        return true;
    }
}
