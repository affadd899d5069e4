/*
 * Starts the entry's intent from a tapped view, on a copy of the intent, so the stored intent
 * keeps no flags or bounds across launches.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View

/** A launcher button action ([actionId]) that starts [intent] from the button. */
class ActionEntry(@JvmField val actionId: Int, @JvmField val intent: Intent) {
    fun launch(handler: ActionHandler, view: View) {
        val context = view.context
        val start = Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start.sourceBounds = ViewUtils.viewBounds(view)
        try {
            context.startActivity(start)
        } catch (e: ActivityNotFoundException) {
            ActivityErrorHandler.INSTANCE.onActivityNotFound(context)
        }
    }
}
