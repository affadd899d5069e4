/*
 * Runs an e-mail verification call against a local BackendServer and then against an address
 * nothing listens on. It checks that failures arrive as VeException carrying the code the caller
 * sees.
 */
package app.core

import dralalio.launcher.stubserver.BackendServer
import dralalio.launcher.util.VeException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** E-mail verification against the backend stand-in: accepted, refused (code 3), or no server there (code 0). */
@RunWith(RobolectricTestRunner::class)
class VerifyEmailCallTest {
    private fun verify(baseUrl: String, email: String) = runBlocking {
        // Each call builds a BackendService over an ApiClient pointed at baseUrl, both taking
        // their other dependency from the container.
        val service = BackendService(ApiClient(GlobalContext.get().get(), baseUrl), GlobalContext.get().get())
        VerifyEmailCall(service, email, listOf(Locale.GERMANY), true).verify()
    }

    @Test
    fun anAddressIsVerifiedAndFailuresKeepTheirCodes() {
        BackendServer().use { server ->
            verify(server.baseUrl(), "ann@example.org")
            assertEquals(3, assertThrows(VeException::class.java) { verify(server.baseUrl(), "no address") }.code)
        }
        // The server is started only to take its base URL and is closed at once, so nothing
        // answers there.
        val gone = BackendServer().run { baseUrl().also { close() } }
        assertEquals(0, assertThrows(VeException::class.java) { verify(gone, "ann@example.org") }.code)
    }
}
