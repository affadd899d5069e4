package app.core;

/** Whether the store holds a paid Pro purchase for this user. */
public final class PurchaseDetails {
    /**
     * Copied from isPro when the state is built, so it does not follow later changes.
     */
    public final boolean purchased;

    public PurchaseDetails(boolean purchased) {
        this.purchased = purchased;
    }
}
