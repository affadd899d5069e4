/*
 * Starts an activity of this app, named by the request's class name.
 */
package app.core

import android.content.Context
import android.content.Intent

/** Opens the launcher's own screens. */
class ScreenNavigator(private val context: Context) {
    fun open(request: ScreenRequest, newTask: Boolean) {
        val intent = Intent().setClassName(context, request.screen)
        // Required when starting from a non-activity context.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
