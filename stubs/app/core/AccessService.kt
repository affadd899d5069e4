package app.core

import java.util.UUID

/**
 * Stand-in for the app's sign-in and access backend, which can't be had here. It always refuses:
 * a sign-in or refresh gives this install's id with access not granted.
 */
class AccessService(private val controller: AccessController) {
    private val installId: UUID = UUID.randomUUID()

    /** Signs in and waits for the backend's access answer. */
    suspend fun awaitAccess() = controller.update(AccessInfo(installId, AccessState(false)), false)

    /** Asks the backend again for this install's access. */
    suspend fun refresh() = controller.update(AccessInfo(installId, AccessState(false)), true)

    /** The sign-in token for backend requests: none, as sign-in is refused. */
    suspend fun fetch(): String? = null

    suspend fun getToken(): String? = fetch()
}
