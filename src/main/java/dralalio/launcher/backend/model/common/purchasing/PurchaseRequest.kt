package dralalio.launcher.backend.model.common.purchasing

import kotlinx.serialization.Serializable

/** Body of an external (web) checkout request: the licence to buy. */
@Serializable
data class PurchaseRequest(val licenseType: ProLicenseType)
