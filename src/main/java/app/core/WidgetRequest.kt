package app.core

import android.appwidget.AppWidgetProviderInfo

/** A widget picked in the widget list: its provider, to be bound into the slot. */
class WidgetRequest(val item: AppWidgetProviderInfo)
