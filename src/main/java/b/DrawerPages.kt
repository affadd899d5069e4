package b

import android.content.Context
import android.content.SharedPreferences
import app.core.AnalyticsLogger
import app.core.AppListRepository
import app.core.ComponentHolder
import app.core.ContactsRepository
import app.core.CoroutineScope3
import app.core.DialogFactory
import app.core.FeedRepository
import app.core.FeedSection
import app.core.LauncherModel
import app.core.AppItem
import app.core.DataHost
import app.core.ItemViewBinder
import app.core.Key
import app.core.LinkOpener
import app.core.NotificationHsiManager
import app.core.PreferenceStore
import app.core.ScreenDecorationsManager
import app.core.ScrollManager
import app.core.SearchController
import app.core.SesameIntegration
import app.core.ShortcutListener
import app.core.ShortcutRepository
import app.core.ThemeManager
import app.core.WebSearchProvider
import kotlinx.coroutines.CoroutineScope
import app.core.HomeStateController
import app.core.PackageIdentifier
import app.core.ThemeProvider

/**
 * The app drawer: its search page goes on the home screen's page stack when search opens, and the
 * text typed into its toolbar goes to that page.
 */
class DrawerPages(val screenManager: PackageIdentifier, homeState: HomeStateController, private val sesame: SesameIntegration) {
    /**
     * Built with this drawer so the field's text reaches onQueryChanged.
     */
    private val toolbar = ToolbarController(this)
    var searchPage: DrawerPage? = null

    init {
        // Becomes the home state's search opener as soon as it is built. A later DrawerPages takes
        // its place.
        homeState.searchOpener = this
    }

    fun toolbarController() = toolbar

    /** Shows the search page with its hints and the search field; a second open while it is shown does nothing. */
    fun openSearch() {
        // Does nothing until create has set searchPage.
        val page = searchPage ?: return
        // Already shown: there is no second navigate, reload or keyboard.
        if (screenManager.state == page) return
        // Navigate before loading, so the page is already the one shown when its rows arrive.
        screenManager.navigate(page)
        page.updateListResults()
        toolbar.show(true)
    }

    /** Closes the search page and resets it; the home page shows again. */
    fun closeSearch() {
        val page = searchPage ?: return
        // The page resets only if it was shown and back() left it. The toolbar hides either way.
        if (screenManager.state == page && screenManager.back()) page.onReset()
        // This runs after back(), so the emptied field's query goes to the page shown then.
        toolbar.show(false)
    }

    /** The page shown follows the query; Sesame, while connected, searches it and tells the search page. */
    fun onQueryChanged(query: String) {
        // Only the page shown hears the query.
        val page = screenManager.state
        (page as? QueryListener)?.onQueryChanged(query)
        // Sesame searches only for the search page and non-blank text, and its results go back to
        // that page's onComplete.
        if (page is SearchSuggestionsItem && query.isNotBlank()) sesame.search(query, ShortcutListener { page.onComplete(it) })
    }

    companion object {
        /** The drawer and its search page, from the container's parts. */
        @JvmStatic
        fun create(context: Context, h: ComponentHolder): DrawerPages {
            // Resolves a binding by type with no qualifier or parameters. cast throws if the bound
            // object is of another type.
            fun <T> get(type: Class<T>): T = type.cast(h.get(null, Key.of(type), null))
            val screenManager = get(PackageIdentifier::class.java)
            val sesame = get(SesameIntegration::class.java)
            val drawer = DrawerPages(screenManager, get(HomeStateController::class.java), sesame)
            val scope = get(CoroutineScope::class.java)
            val payload = FeedSection.Payload(context, get(SharedPreferences::class.java), lazyOf(screenManager),
                lazyOf(get(ScrollManager::class.java)), ScreenDecorationsManager(), get(FeedRepository::class.java),
                get(DialogFactory::class.java), NotificationHsiManager { it }, object : CoroutineScope3 {
                    // Work in this scope runs under the container scope's context, so cancelling
                    // that scope ends it.
                    override val coroutineContext = scope.coroutineContext
                })
            val itemPayload = get(DataHost.Payload::class.java)
            // The launcher's apps as the model keeps them (under the names given them, hidden ones left out), then its
            // listed shortcuts and folders, as the home page shows them.
            val model = lazy { get(LauncherModel::class.java) }
            // Recomputed on every call, so each search sees the model's current apps and pages.
            val apps = { model.value.currentState().filterIsInstance<AppItem>() + model.value.getPages().filter { it.isListed() } }
            // The same instance goes to the page and to its SearchController.
            val normalizer = PreferenceStore()
            // searchPage is set last, and openSearch does nothing before this.
            drawer.searchPage = SearchSuggestionsItem(screenManager, Callbacks(payload, ThemeProvider()), itemPayload,
                get(AppListRepository::class.java), normalizer, get(ShortcutRepository::class.java),
                SearchController(context, get(ItemViewBinder::class.java), normalizer, sesame, apps), get(ContactsRepository::class.java),
                get(AnalyticsLogger::class.java), drawer, sesame, get(WebSearchProvider::class.java),
                SuggestionsConsent(payload.sharedPreferences), LauncherSearch(), LinkOpener(context), SearchHistory(),
                get(ThemeManager::class.java), KeywordSearches())
            return drawer
        }
    }

    /** What every drawer page is built with: the home list's shared parts and the theme. */
    class Callbacks(val payload: FeedSection.Payload, val appearance: ThemeProvider)
}
