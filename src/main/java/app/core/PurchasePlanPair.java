package app.core;

/** The plan offered first and the one offered when the first is missing. */
public final class PurchasePlanPair<A, B> {
    public final A primary;
    public final B fallback;

    /**
     * Both are kept as given, and neither is checked for null.
     */
    public PurchasePlanPair(A primary, B fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }
}
