package app.core

import kotlinx.coroutines.CoroutineScope

/** The home page's app rows (most used and favourites) from the item repository. */
class AppsSection(@JvmField val page: BaseFragment, @JvmField val repository: FeedRepository?, @JvmField val scope: CoroutineScope?) :
    SectionBase(IntArray(0), false) {
    /** The most used apps, as the repository holds them. */
    override fun items(): List<LauncherItem> = repository?.mostUsed()?.items.orEmpty()

    /** A row for an app among them; none for another, so that an app that left them loses its row. */
    override fun create(item: LauncherItem): LaunchableItem? =
        (item as? AppItem)?.let { app -> items().indexOf(app).takeIf { it >= 0 }?.let { AppRow(app, it) } }
}
