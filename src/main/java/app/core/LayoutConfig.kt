package app.core

/**
 * What the at-a-glance header item ([AtAGlanceHsi]) is built with beyond its flags, height and
 * host, under the names the home page reads them by: the context, the header's padding source, the
 * clock texts, the agenda (event, location, weather), the Kustom targets and the pages' controllers.
 */
class LayoutConfig(
    @JvmField val primaryTextColor: android.content.Context,
    @JvmField val secondaryTextColor: DialogFactory?,
    @JvmField val iconColor: ConnectionPool,
    @JvmField val shadowColor: AgendaState,
    @JvmField val backgroundColor: Lazy<AgendaData>,
    @JvmField val textScale: SessionRepository?,
)
