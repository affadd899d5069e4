package app.core;

/** How often a plan is paid; the order (monthly, yearly, lifetime) picks the period text. */
public enum BillingPeriod {
    /**
     * Keep this order, because the period text is picked by position.
     */
    MONTHLY,
    YEARLY,
    LIFETIME
}
