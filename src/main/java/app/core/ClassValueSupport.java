package app.core;

public final class ClassValueSupport {
    /**
     * Computed once when the class initializes.
     */
    public static final boolean classValueAvailable = isClassValueAvailable();


    /**
     * Probes by name so a runtime without java.lang.ClassValue yields false instead of failing;
     * any Throwable from the lookup counts as absent.
     */
    static final boolean isClassValueAvailable() {
        Object obj;
        try {
            obj = Class.forName("java.lang.ClassValue");
        }
        catch(Throwable t) {
            obj = new Outcome.ClassLoadFailure(t);
        }

        if(obj instanceof Outcome.ClassLoadFailure)
            return false;

        return true;
    }
}
