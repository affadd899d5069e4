package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/** The home page's shortcut rows from the item repository. */
class ShortcutSection(
    @JvmField val page: BaseFragment,
    @JvmField val scope: CoroutineScope,
    @JvmField val prefs: SharedPreferences,
    @JvmField val repository: FeedRepository,
) : SectionBase(IntArray(0), false) {
    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onListChanged(
        section: LauncherItemSource?, oldItems: List<LauncherItem>?, newItems: List<LauncherItem>?,
        toAdd: Collection<LauncherItem>?, toRemove: Collection<LauncherItem>?, sectionRemoved: Boolean,
    ) {}
}
