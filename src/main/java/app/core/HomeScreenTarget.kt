package app.core

/** The home screen as a details dialog's target: the widget it resizes in place. */
class HomeScreenTarget {
    @JvmField var widgetToResize: WidgetTile? = null
}
