package app.core;

import com.android.billingclient.api.BillingClient;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which can't be had here. It answers unpaid: no
 * order is owned and every purchase flow ends unpaid. Only a test's own call to
 * {@link #setPaidForTest} makes it hold a paid order.
 */
public final class StoreBilling {
    private final Set<String> ownedOrderIds = new LinkedHashSet<>();

    /** For tests only: the store now reports the given order as paid. */
    public void setPaidForTest(String orderId) {
        ownedOrderIds.add(orderId);
    }

    /** The order ids of the purchases the store reports as owned. */
    public Set<String> queryOwnedOrderIds() {
        return ownedOrderIds;
    }

    /**
     * The store's offer for a product: the app's three licences (monthly, yearly with a 7-day free
     * trial, lifetime) at fixed prices in euros; null for any other product.
     */
    public PlanDetails queryPlan(String productId) {
        switch (productId) {
            case "monthly":
                return new PlanDetails(productId, null, BillingPeriod.MONTHLY, new BigDecimal("4.99"), "€4.99", "EUR");
            case "yearly":
                return new PlanDetails(productId, 7, BillingPeriod.YEARLY, new BigDecimal("29.99"), "€29.99", "EUR");
            case "lifetime":
                return new PlanDetails(productId, null, BillingPeriod.LIFETIME, new BigDecimal("79.99"), "€79.99", "EUR");
            default:
                return null;
        }
    }

    /** Starts a purchase of the given product; the store's answer is a BillingResponseCode. */
    public int launchPurchase(String productId) {
        return BillingClient.BillingResponseCode.USER_CANCELED;
    }
}
