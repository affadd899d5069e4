/*
 * Looks up a launcher request by row id in the model's current state, which it reaches through the
 * global Koin container.
 */
package app.core

import org.koin.core.context.GlobalContext

/** Finds the launcher's items by row id. */
object ItemLookup {
    /**
     * The Int id is widened to Long to match rowId; with availableOnly false, unavailable requests
     * can match too.
     */
    @JvmStatic
    fun findRequest(rowId: Int, availableOnly: Boolean): ActivityRequest? =
        GlobalContext.get().get<LauncherModel>().currentState().filterIsInstance<ActivityRequest>()
            .find { it.rowId == rowId.toLong() && (!availableOnly || it.isAvailable) }
}
