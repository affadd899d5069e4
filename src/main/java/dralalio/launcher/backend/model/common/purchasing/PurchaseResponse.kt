package dralalio.launcher.backend.model.common.purchasing

import kotlinx.serialization.Serializable

/** The backend's answer to a checkout request: where the web checkout continues. */
@Serializable
data class PurchaseResponse(val checkoutUrl: String)
