package dralalio.launcher.backend.model.common.purchasing;

/** The Pro licences on offer, one per plan period. */
public enum ProLicenseType {
    /**
     * The constant names are the serialized values, so renaming one changes what PurchaseRequest
     * sends.
     */
    MONTHLY,
    YEARLY,
    LIFETIME
}
