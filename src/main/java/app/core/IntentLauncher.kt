package app.core

import android.content.Context
import android.content.Intent

/** Starts a shortcut's or an action's intent in a new task. */
class IntentLauncher(private val context: Context) {
    fun launch(intent: Intent) {
        // Copies the intent, so the caller's copy keeps its flags; NEW_TASK is needed when the
        // context isn't an activity.
        context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
