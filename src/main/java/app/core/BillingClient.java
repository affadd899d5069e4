package app.core;

/**
 * The app's shared connection to the store's billing service, made from its config. The store
 * can't be had here; the purchase manager asks its stand-in, {@link StoreBilling}.
 */
public final class BillingClient {
    /**
     * The config is only kept; answers come from store.
     */
    public final BillingConfig config;
    /** The store this client answers from: its stand-in. */
    public final StoreBilling store = new StoreBilling();

    public BillingClient(BillingConfig config) {
        this.config = config;
    }
}
