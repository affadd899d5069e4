package app.core

import android.content.Context
import android.content.Intent

/** Makes the intent that edits an app's shortcuts in Sesame; null when Sesame is not installed. */
class IntentFactory(private val context: Context) {
    fun create(key: ComponentKey): Intent? {
        val intent = Intent("ninja.sesame.app.action.EDIT_SHORTCUTS").putExtra("packageName", key.packageName)
        // Null when no installed activity handles the action, so nothing fails at start.
        return if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) null else intent
    }
}
