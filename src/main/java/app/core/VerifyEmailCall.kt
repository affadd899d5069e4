/*
 * Sends one verify-email POST to the backend carrying the email, locale list and copy flag,
 * authorised with a token from the service's token provider. It rethrows the two server failure
 * types as VeException with distinct codes.
 */
package app.core

import dralalio.launcher.backend.model.common.account.VerifyEmailRequest
import dralalio.launcher.util.ServerConnectionException
import dralalio.launcher.util.ServerUnreachableException
import dralalio.launcher.util.VeException

import java.util.Locale

class VerifyEmailCall(
        private val service: BackendService,
        private val email: String,
        private val locales: List<Locale>,
        private val sendCopy: Boolean
) {
    suspend fun verify() {
        // Exceptions other than the two caught below propagate unchanged.
        try {
            ApiClient.post(
                    service.client,
                    PurchaseOptions.Builder().apply {
                        RequestDefaults.configure(this)
                        path("verify-email")
                    }.build(),
                    VerifyEmailRequest(email, locales, sendCopy),
                    VerifyEmailRequest.serializer(),
                    service.tokenProvider.getToken()
            )
        } catch (e: ServerUnreachableException) {
            // An unreachable server maps to code 0 and a connection error to code 3, and each
            // passes the caught exception along.
            throw VeException(0, e)
        } catch (e: ServerConnectionException) {
            throw VeException(3, e)
        }
    }
}
