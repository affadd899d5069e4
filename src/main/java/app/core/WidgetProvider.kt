package app.core

import android.content.Context

/** The app widgets' side of the launcher for one context (built by [ContextCoroutine]). */
class WidgetProvider(@JvmField val context: Context)
