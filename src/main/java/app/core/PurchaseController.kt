package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.context.GlobalContext

/** The purchase side of the account screens: runs their work and reaches the purchase manager. */
class PurchaseController(val context: Context) {
    @JvmField val host: CoroutineScope = MainScope()

    /**
     * Looked up in the global container on every read; the cast throws ClassCastException unless
     * the bound ViewHost is a PurchaseManager.
     */
    val purchaseManager: PurchaseManager
        get() = GlobalContext.get().get<ViewHost>() as PurchaseManager

    suspend fun refreshAccess() = GlobalContext.get().get<AccessService>().refresh()
}
