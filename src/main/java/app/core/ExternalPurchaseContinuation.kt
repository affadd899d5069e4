/*
 * Sends a purchase request for the given license type through the gateway and returns the checkout
 * URL from the decoded response. The request options come from a builder with the
 * external-purchases and checkout path calls.
 */
package app.core

import dralalio.launcher.backend.model.common.purchasing.ProLicenseType
import dralalio.launcher.backend.model.common.purchasing.PurchaseRequest
import dralalio.launcher.backend.model.common.purchasing.PurchaseResponse

internal suspend fun PurchaseGateway.externalPurchase(
  licenseType: ProLicenseType,
  config: AppConfig,
): String {
  // A new builder is made on each call, so options are never shared between purchases.
  val options =
    PurchaseOptions.Builder()
      .apply {
        configure(enabled = true)
        path("external-purchases")
        path("checkout")
      }
      .build()

  // The path is read before the suspending fetch, so it is passed ahead of it.
  return gateway.post(
    options = options,
    body = PurchaseRequest(licenseType),
    serializer = PurchaseRequest.serializer(),
    resultSerializer = PurchaseResponse.serializer(),
    title = config.server.path,
    ret = repository.fetch(),
  ).checkoutUrl
}
