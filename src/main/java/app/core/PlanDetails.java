package app.core;

import java.math.BigDecimal;

/** One plan as the store offers it: free trial days (null if unknown), period and price. */
public final class PlanDetails {
    public final String productId;
    /**
     * Free trial days; null when unknown, so check before unboxing to int.
     */
    public final Integer count;
    public final BillingPeriod period;
    /**
     * The exact amount; formattedPrice is the text shown for the same price.
     */
    public final BigDecimal price;
    public final String formattedPrice;
    /** The ISO 4217 code of the price's currency. */
    public final String code;

    public PlanDetails(String productId, Integer count, BillingPeriod period, BigDecimal price, String formattedPrice, String code) {
        this.productId = productId;
        this.count = count;
        this.period = period;
        this.price = price;
        this.formattedPrice = formattedPrice;
        this.code = code;
    }
}
