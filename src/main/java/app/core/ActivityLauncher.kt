/*
 * Starts intents, each copied and marked FLAG_ACTIVITY_NEW_TASK, so the caller's intents stay
 * unchanged and any context can start them.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Starts activities in a new task, with the given launch options. */
object ActivityLauncher {
    @JvmStatic
    fun launch(context: Context, intent: Intent, options: Bundle?) {
        context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
    }

    @JvmStatic
    fun launchAll(context: Context, intents: List<Intent>, options: Bundle?) {
        // startActivities starts these as one back stack, with the last intent on top.
        val all = intents.map { Intent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        context.startActivities(all.toTypedArray(), options)
    }
}
