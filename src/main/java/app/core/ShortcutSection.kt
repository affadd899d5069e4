package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/** The home page's shortcut rows from the item repository. */
class ShortcutSection(
    @JvmField val page: BaseFragment,
    @JvmField val scope: CoroutineScope,
    @JvmField val prefs: SharedPreferences,
    @JvmField val repository: FeedRepository,
) : SectionBase(IntArray(0), false)
