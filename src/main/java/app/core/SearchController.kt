package app.core

import android.content.Context
import b.LauncherItemModel
import b.SearchSuggestionsItem
import dralalio.launcher.R
import ninja.sesame.lib.bridge.v1.SearchResults

/**
 * The search page's items: the hints shown when search opens, and the apps and shortcuts whose
 * labels match a query, best matches first, then the shortcuts Sesame found for it.
 */
open class SearchController(
    @JvmField val context: Context,
    @JvmField val binder: ItemViewBinder,
    @JvmField val normalizer: PreferenceStore,
    private val sesame: SesameApi,
    private val items: () -> List<DataHost>,
) {
    @JvmField val headerItem: BaseViewHolder = HeaderItem(context, 0, 0, context.getString(R.string.search_hints), 9)

    /** What the page shows before anything is typed. */
    fun defaultItems(): List<BaseViewHolder> = listOf(headerItem)

    /**
     * The items [matcher] matches, by match position; a one-character query matches label starts only.
     */
    fun search(query: String, results: SearchResults?, matcher: (LauncherItemModel, Boolean) -> SearchSuggestionsItem.Match?): List<BaseViewHolder> {
        val prefixOnly = normalizer.normalize(query, true).length == 1
        return items().map { LauncherItemModel(it, normalizer.normalize(it.label, true)) }
            .mapNotNull { matcher(it, prefixOnly) }.sorted().map { SearchHint(context, it.source.item, 0) } +
            results?.results.orEmpty().mapNotNull { sesame.toEntry(it) }.map { SearchHint(context, it, 0) }
    }
}
