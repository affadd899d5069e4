package app.core

/** What every account request to the backend is set up with: it carries the sign-in token. */
object RequestDefaults {
    /**
     * The token is still sent only when the caller has one.
     */
    fun configure(builder: PurchaseOptions.Builder) = builder.configure(enabled = true)
}
