package app.core;

/** What the purchase manager knows of the user's membership. */
public final class PurchaseStatus {
    /**
     * Reflects isPro at the moment getStatus was called.
     */
    public final boolean pro;

    public PurchaseStatus(boolean pro) {
        this.pro = pro;
    }
}
