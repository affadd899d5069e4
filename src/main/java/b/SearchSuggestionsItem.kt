/*
 * Builds the search page's list for the current query from launcher search results, Sesame
 * results, a keyword-search match and web suggestions. onQueryChanged stores the old and new
 * query, calls updateSuggestions to rebuild webSuggestions (a direct web search item, then either
 * a consent item or suggestions fetched in a coroutine), and then asks for a list update.
 * loadItems reads query and previousQuery, may wait with awaitTypingPause, and copies
 * webSuggestions into the list. onComplete stores newer Sesame results and refreshes the list. The
 * preference listener registered at construction is removed in destroy.
 */
package b

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import app.core.AnalyticsLogger as Analytics
import app.core.AppListRepository as AppRepository
import app.core.BaseViewHolder as ListItem
import app.core.ContactsRepository as ContactRepository
import app.core.PackageIdentifier as PageHost
import app.core.HeaderItem
import app.core.HomeMode as ContentMode
import app.core.HomeMode as PageType
import app.core.IdGenerator as ItemIds
import app.core.LinkOpener
import app.core.PreferenceStore as QueryNormalizer
import app.core.SearchController as LauncherItemRepository
import app.core.SesameIntegration as SesameBridge
import app.core.ShortcutRepository
import app.core.ThemeManager
import app.core.WebSearchProvider as WebSuggestionService
import dralalio.launcher.R
import dralalio.launcher.util.ServerConnectionException
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SuggestOnComplete
import java.util.Locale
import kotlin.math.abs

/**
 * Drawer page that shows the search results and the web search suggestions for the current query.
 */
class SearchSuggestionsItem(
        host: PageHost,
        callbacks: DrawerPages.Callbacks,
        iconLoader: IconLoader,
        val appRepository: AppRepository,
        val queryNormalizer: QueryNormalizer,
        val shortcuts: ShortcutRepository,
        val launcherItems: LauncherItemRepository,
        val contacts: ContactRepository,
        val analytics: Analytics,
        val controller: MainController,
        val sesameBridge: SesameBridge,
        val webSuggestionService: WebSuggestionService,
        val suggestionsConsent: SuggestionsConsent,
        val launcherSearch: LauncherSearch,
        val linkOpener: LinkOpener,
        searchHistory: SearchHistory,
        val themeManager: ThemeManager,
        val keywordSearches: KeywordSearches
) : DrawerPage(callbacks, PageType.SEARCH, intArrayOf(9), host = host),
        SuggestOnComplete,
        QueryListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Latest results delivered through onComplete; loadItems passes them to launcherItems.search,
     * and they stay null until the first delivery.
     */
    var sesameResults: SearchResults? = null
    /**
     * Fetch of web suggestions for lastSuggestionQuery; updateSuggestions cancels it when the
     * trimmed query changes.
     */
    var suggestionsJob: Job? = null

    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    val keyboardIcon = IconDrawable(context, R.drawable.ic_keyboard)
    var query = ""
    /**
     * Query held before the last onQueryChanged; loadItems compares lengths against it to choose
     * the typing pause.
     */
    var previousQuery = ""
    var headerItem = SearchHeaderItem(appearance.current())
    /**
     * Filled by updateSuggestions and by its coroutine, and read by loadItems, so fetched items
     * land after the header and direct web search item.
     */
    val webSuggestions = ArrayList<ListItem>()
    /**
     * Trimmed query that updateSuggestions last handled; setting it to "" forces the next call to
     * rebuild.
     */
    var lastSuggestionQuery = ""
    /**
     * True only when launcherSearch is unavailable and the web service is available; recomputed
     * when the engine preference changes.
     */
    var suggestionsEnabled = !launcherSearch.isAvailable() && webSuggestionService.isAvailable()

    val webSearchHeaderItem by lazy(LazyThreadSafetyMode.NONE) { WebSearchHeaderItem(context) }
    val webSuggestionsErrorItem by lazy(LazyThreadSafetyMode.NONE) { ConnectionErrorItem(context) }

    init {
        LruCache<String, Any>(40)
        SearchResultFactory(context, linkOpener, iconLoader)
    }

    val searchTipItem by lazy(LazyThreadSafetyMode.NONE) { SearchTipItem(context) }
    /**
     * Starts from isRequired and is re-checked only while true, so once consent is no longer
     * required it stays false.
     */
    var showSuggestionsConsent = suggestionsConsent.isRequired()
    val suggestionsConsentItem by lazy(LazyThreadSafetyMode.NONE) { SuggestionsConsentItem(context) }
    /**
     * Read once at construction; the preference listener does not handle this key.
     */
    val tintBackground = preferences.getBoolean("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", true)

    // Waits before fetching web suggestions, a little longer while the query changes by single characters
    private suspend fun debounce(query: String, previousQuery: String) {
        delay(200L)
        val length = query.length
        // Example: "hel" to "hell" gives length 4, and 4+1 is a multiple of 5, so only 200 ms;
        // "hell" to "hello" gives 6 % 5 = 1, so 600 ms in all.
        if (abs(length - previousQuery.length) <= 1 && (length + 1) % 5 != 0) {
            delay(400L)
        }
    }

    /**
     * With prefixOnly false any occurrence counts; with it true the label must start with the
     * query, so the index is 0. For label "Calendar" and query "lend", prefixOnly false gives
     * index 2 and true gives null. The label is compared as given, with case.
     */
    private fun matchApp(item: LauncherItemModel, query: String, prefixOnly: Boolean): Match? {
        if (!prefixOnly || item.label.startsWith(query)) {
            val index = item.label.indexOf(query)
            if (index != -1) {
                return Match(item, index)
            }
        }
        return null
    }

    override fun destroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        super.destroy()
    }

    override fun onReset() {
        super.onReset()
        // Logged only when the reset ends a non-empty query.
        if (!TextUtils.isEmpty(query)) {
            Analytics.log(analytics, "search")
        }
        query = ""
        previousQuery = ""
    }

    /**
     * Decides whether loadItems appends SearchMoreItem.
     */
    val inSingleCharQuery: Boolean
        get() = queryNormalizer.normalize(query, true).length == 1

    /**
     * Changes webSuggestions but does not reload the list itself; onQueryChanged calls
     * updateListResults right after, and the coroutine calls it once fetched items are added.
     */
    fun updateSuggestions() {
        if (!suggestionsEnabled) {
            return
        }
        val trimmed = query.trim()
        // A pending fetch for another trimmed query is cancelled first, so its results are never appended
        // to the list.
        // One for the same trimmed query (only trailing spaces added) goes on.
        if (trimmed != lastSuggestionQuery) suggestionsJob?.cancel(null)
        // Kept before the overwrite because the unchanged-query check and debounce need the
        // earlier value.
        val previous = lastSuggestionQuery
        lastSuggestionQuery = trimmed
        if (trimmed.isEmpty()) {
            webSuggestions.clear()
            return
        }

        // Queries like ".keyword terms" go to a keyword search instead of web suggestions
        val keywordQuery = trimmed.trim().lowercase(Locale.ROOT)
        // Example: ".w kotlin coroutines" gives keyword ".w" and terms "kotlin coroutines"; ".w"
        // alone has no whitespace, so nothing is parsed. The keyword keeps its dot and is compared
        // to each engine's keyword as is.
        val parsed = if (keywordQuery.startsWith(".")) {
            val space = keywordQuery.indexOfFirst { it.isWhitespace() }
            if (space != -1) {
                KeywordSearches.Query(keywordQuery.substring(0, space), keywordQuery.substring(space + 1))
            } else {
                null
            }
        } else {
            null
        }
        val match = if (parsed != null) {
            val engine = keywordSearches.engines.firstOrNull { it.keyword == parsed.keyword }
            if (engine != null) KeywordSearchMatch(engine, parsed.terms) else null
        } else {
            null
        }
        // loadItems adds the KeywordSearchMatch itself, so no web suggestions are shown next to
        // it.
        if (match != null) {
            webSuggestions.clear()
            return
        }
        // Same trimmed query, for example a trailing space typed: the list and any running job are
        // kept.
        if (trimmed == previous) {
            return
        }

        val service = webSuggestionService
        val engine = service.engine
        // The engine's searchUrl is used as a format string and filled with the URI-encoded query.
        val webSearch = if (engine != null && service.isAvailable()) {
            WebSuggestion(trimmed, engine.searchUrl.format(Uri.encode(trimmed.trim())))
        } else {
            null
        }
        if (webSearch == null) {
            return
        }
        val items = listOf<ListItem>(
                webSearchHeaderItem,
                WebSuggestionItem(webSearch.text, webSearch.url, 412316860424L, context, linkOpener))
        webSuggestions.clear()
        webSuggestions.addAll(items)
        // Once consent is given, later calls skip asking the consent store.
        if (showSuggestionsConsent) {
            showSuggestionsConsent = suggestionsConsent.isRequired()
        }
        // No fetch while consent is required; the consent preference change resets
        // lastSuggestionQuery and calls this again.
        if (showSuggestionsConsent) {
            webSuggestions.add(suggestionsConsentItem)
            return
        }
        // Waits in debounce, fetches on the IO dispatcher, keeps at most 4 suggestions with fresh
        // ids, and turns a ServerConnectionException into the error item; other exceptions are not
        // caught here.
        suggestionsJob = pageScope().launch {
            debounce(trimmed, previous)
            val found = ArrayList<ListItem>()
            withContext(Dispatchers.IO) {
                try {
                    for (suggestion in webSuggestionService.fetch(trimmed).take(4)) {
                        found.add(WebSuggestionItem(suggestion.text, suggestion.url, ItemIds.next(), context, linkOpener))
                    }
                } catch (e: ServerConnectionException) {
                    found.add(webSuggestionsErrorItem)
                }
            }
            // A job cancelled for a newer query stops here, leaving the newer query's items in
            // webSuggestions untouched.
            if (!isActive) {
                return@launch
            }
            webSuggestions.addAll(found)
            updateListResults()
        }
    }

    /**
     * The query is captured once, so a list built across suspensions reflects a single query. A
     * blank query yields the default items from the IO dispatcher.
     */
    override suspend fun loadItems(): PageContent {
        val currentQuery = query
        val items: List<ListItem>
        if (currentQuery.isBlank()) {
            items = withContext(Dispatchers.IO) { launcherItems.defaultItems() }
        } else {
            awaitTypingPause(currentQuery, previousQuery)
            items = buildList {
                add(headerItem)
                val results = sesameResults
                addAll(withContext(Dispatchers.IO) {
                    launcherItems.search(currentQuery, results) { item, prefixOnly ->
                        matchApp(item, queryNormalizer.normalize(currentQuery, true), prefixOnly)
                    }
                })

                val keywordQuery = currentQuery.trim().lowercase(Locale.ROOT)
                val parsed = if (keywordQuery.startsWith(".")) {
                    val space = keywordQuery.indexOfFirst { it.isWhitespace() }
                    if (space != -1) {
                        KeywordSearches.Query(keywordQuery.substring(0, space), keywordQuery.substring(space + 1))
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The keyword match, when an engine has that keyword, is placed after the launcher
                // results and before web suggestions.
                if (parsed != null) {
                    keywordSearches.engines.firstOrNull { it.keyword == parsed.keyword }?.let { add(KeywordSearchMatch(it, parsed.terms)) }
                }

                // While a fetch is running this may be only the header and direct item; the
                // coroutine reloads the list when more arrive.
                if (suggestionsEnabled) {
                    addAll(webSuggestions)
                }
                if (!inSingleCharQuery) {
                    add(SearchMoreItem(context, this@SearchSuggestionsItem))
                }
            }
        }
        return PageContent(items, ContentMode.SEARCH)
    }

    override fun onRefresh() {
        headerItem = SearchHeaderItem(appearance.current())
        super.onRefresh()
    }

    override fun onQueryChanged(query: String) {
        // previousQuery must be set before query is overwritten, and suggestions rebuilt before
        // the list update so loadItems reads them.
        previousQuery = this.query
        this.query = query
        updateSuggestions()
        updateListResults()
    }

    override fun onComplete(results: SearchResults) {
        val previous = sesameResults
        // Accepted when nothing is stored or when the iter is higher and the query term differs.
        // Stored iter 3 "ma": incoming iter 4 "map" is taken, incoming iter 4 "ma" is ignored.
        if (previous == null || (previous.iter < results.iter && previous.queryTerm != results.queryTerm)) {
            sesameResults = results
            refreshList()
        }
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.WEB_SEARCH_SUGGESTIONS_ENGINE" ->
                suggestionsEnabled = !launcherSearch.isAvailable() && webSuggestionService.isAvailable()
            "dralalio.launcher.key.ENABLE_CONTACT_SEARCH" -> {
            }
            // Consent given: the suggestions for the query typed are fetched now, not at the next keystroke.
            SuggestionsConsent.KEY -> {
                // Makes trimmed differ from previous, so the unchanged-query return is skipped.
                lastSuggestionQuery = ""
                updateSuggestions()
            }
        }
    }

    override fun shouldTintBackground() = tintBackground

    override fun onFabClick(button: FloatingActionButton) {
        // Brings up the keyboard for the toolbar's text field.
        controller.toolbarController().dispatch(ToolbarAction.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT)
    }

    override fun createSearchItem(): HeaderItem {
        return HeaderItem(query, true)
    }

    override fun getIcon(): Drawable {
        return keyboardIcon
    }

    /**
     * Orders matches by where the query occurs in the label: index 0 sorts before index 3.
     */
    class Match(val source: LauncherItemModel, val index: Int) : Comparable<Match> {

        override fun compareTo(other: Match): Int {
            return index - other.index
        }
    }

    companion object {

        // Waits longer on the first characters removed and at query lengths that are powers of two
        suspend fun awaitTypingPause(query: String, previousQuery: String) {
            val length = query.length
            val previousLength = previousQuery.length
            // Example: "abc" to "abcd" gives 4 and 4 & 3 = 0, so 500 ms; "abcd" to "abc" is a
            // deletion, so 500 ms; "abcd" to "abcde" gives 5 & 4 = 4, so no wait.
            if (abs(length - previousLength) == 1 &&
                    (length == previousLength - 1 || (length > 3 && (length and (length - 1)) == 0))) {
                delay(500L)
            }
        }
    }
}
