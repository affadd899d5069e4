package app.core

import android.content.Context
import org.koin.core.context.GlobalContext

/** Logs a named event on the app's [AnalyticsTracker], for callers that hold only a context. */
object EventLogger {
    @JvmStatic
    fun logEvent(context: Context, name: String) {
        GlobalContext.getOrNull()?.getOrNull<AnalyticsTracker>()?.logEvent(name)
    }
}
