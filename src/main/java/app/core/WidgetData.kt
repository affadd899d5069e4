package app.core

/**
 * The stored form of a home-page widget tile: its provider (package [className], class [providerName],
 * user serial [userId]), its widget id ([appWidgetId]), its label texts, its width percent and height in dp
 * ([minWidthDp]), how it is fitted ([resizeMode]) and its restore and layout flags.
 */
data class WidgetData(
    val className: String,
    val appWidgetId: Int,
    val providerName: String,
    val userId: Long,
    val updateInterval: Int,
    val suspended: Boolean,
    val packageName: String,
    val title: String,
    val widthPercent: Int,
    val minWidthDp: Int,
    val resizeMode: Int,
    val flags: Int,
)
