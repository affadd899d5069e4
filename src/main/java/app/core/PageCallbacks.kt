package app.core

/** What the home screen asks of the page it shows. */
interface PageCallbacks {
    fun handleScrollToTop(): Boolean

    fun onOpen(): Boolean

    fun handleSearch(source: SearchSource, query: CharSequence): Boolean

    fun isPersistent(): Boolean

    fun onOpenScreen()
}
