package app.core

/** The favourites page in edit mode, opened on the home page stack. */
class FavoritesEditor(@JvmField val item: DataHost?, homeState: Any?, widgetManager: Any?, gridManager: Any?,
                      contextualManager: Any?, receiverHelper: Any?) {
    /** What the page is made with, as the home page stack is given it. */
    class Deps(@JvmField val homeState: Any?, @JvmField val widgetManager: Any?, @JvmField val gridManager: Any?,
               @JvmField val contextualManager: Any?, @JvmField val receiverHelper: Any?)
}
