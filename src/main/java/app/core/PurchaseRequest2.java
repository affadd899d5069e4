package app.core;

/** The purchase state a sheet or dialog is shown with: the signed-in account (null if none) and the purchase. */
public final class PurchaseRequest2 {
    /**
     * PurchaseManager.purchaseRequest always passes null here.
     */
    public final String accountName;
    public final PurchaseDetails purchase;

    public PurchaseRequest2(String accountName, PurchaseDetails purchase) {
        this.accountName = accountName;
        this.purchase = purchase;
    }
}
