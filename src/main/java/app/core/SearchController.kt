package app.core

import android.content.Context
import b.LauncherItemModel
import b.SearchSuggestionsItem
import dralalio.launcher.R
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SesameShortcut

/**
 * The search page's items: the hints shown when search opens, and the apps and shortcuts whose
 * labels or keywords match a query, best matches first, then the shortcuts Sesame found for it.
 */
open class SearchController(
    @JvmField val context: Context,
    @JvmField val binder: ItemViewBinder,
    @JvmField val normalizer: PreferenceStore,
    private val sesame: SesameApi,
    private val items: () -> List<DataHost>,
) {
    /** Pinned items: Sesame's recent apps; shortcuts: Sesame's recent shortcuts. */
    @JvmField val shortcutLoader: ShortcutLoader = object : ShortcutLoader {
        // Pinned ids are Sesame's recent app ids, which getItem resolves to apps.
        override fun getPinnedIds(): List<Int> = sesame.recentAppIds
        override fun getShortcuts(): List<SesameShortcut> = sesame.recentAppShortcuts
        override fun findItem(shortcut: SesameShortcut): SesameItem? = sesame.toEntry(shortcut)
    }
    /**
     * Both roles are this controller itself.
     */
    @JvmField val repository: SearchController = this
    @JvmField val dispatcher: SearchController = this

    @JvmField val headerItem: BaseViewHolder = HeaderItem(context, 0, 0, context.getString(R.string.search_hints), 9)

    /** What the page shows before anything is typed: the hints (SearchHintsLoader). */
    @Suppress("UNCHECKED_CAST")
    fun defaultItems(): List<BaseViewHolder> = SearchHintsLoader(this, null).invoke(null, null) as List<BaseViewHolder>

    fun getDatabase(): SearchController = this

    /** The items the home page already shows, which hints leave out; the search page knows of none. */
    fun getAllItems(): List<LauncherItem> = emptyList()

    /** The app of an item id. */
    fun getItem(id: Int, forceResolve: Boolean): AppItem? = items().firstOrNull { it.componentKey.id == id } as? AppItem

    /**
     * The items [matcher] matches, by match position; a one-character query matches label starts only.
     */
    suspend fun search(query: String, results: SearchResults?, matcher: (LauncherItemModel, Boolean) -> SearchSuggestionsItem.Match?): List<BaseViewHolder> {
        // The length is counted after normalization, the same way item texts are normalized before
        // matching.
        val prefixOnly = normalizer.normalize(query, true).length == 1
        // An item is found by its label, then by its searchable text (AppShortcutLabelCoroutine: other labels, keywords).
        val keywords = ShortcutBuilder(context)
        // The newline keeps label and keywords apart in one normalized text. Unmatched items are
        // dropped and the rest sorted by Match order. Sesame's results follow unsorted, or nothing
        // when results is null. Every hint gets type 0.
        return items().map { LauncherItemModel(it, normalizer.normalize(it.label + "\n" + AppShortcutLabelCoroutine(keywords, it), true)) }
            .mapNotNull { matcher(it, prefixOnly) }.sorted().map { SearchHint(context, it.source.item, 0) } +
            results?.results.orEmpty().mapNotNull { sesame.toEntry(it) }.map { SearchHint(context, it, 0) }
    }
}
