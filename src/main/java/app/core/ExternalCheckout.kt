/*
 * Fetches the purchase gateway and app config from the service locator, asks for the licence's
 * checkout link and opens it, all in a coroutine of the caller's scope.
 */
package app.core

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.purchasing.ProLicenseType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Buys a licence through the backend's web checkout: opens the checkout page it answers, or says it failed. */
object ExternalCheckout {
    @JvmStatic
    fun start(scope: CoroutineScope, context: Context, licenseType: ProLicenseType): Job = scope.launch {
        val scope = ServiceLocator.scope(null)
        val gateway = scope.get(null, Key.of(PurchaseGateway::class.java), null) as PurchaseGateway
        // Failures of the request or of opening the link are logged and shown as a toast rather
        // than ending the coroutine with an error.
        try {
            TextAppender.openUrl(context, gateway.externalPurchase(licenseType, scope.get(null, Key.of(AppConfig::class.java), null) as AppConfig))
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            Toast.makeText(context, R.string.external_checkout_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
