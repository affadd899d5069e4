package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext

/** The home page's shortcut rows: the shortcuts and folders placed on it (the model's listed pages). */
class ShortcutSection(
    @JvmField val page: BaseFragment,
    @JvmField val scope: CoroutineScope,
    @JvmField val prefs: SharedPreferences,
    @JvmField val repository: FeedRepository,
) : SectionBase(IntArray(0), false) {
    /**
     * Reads the model from Koin's global context on every call, so Koin must be started first and
     * the list follows the model's current pages.
     */
    override fun items(): List<LauncherItem> = GlobalContext.get().get<LauncherModel>().getPages().filter { it.isListed() }

    /**
     * Only an ActivityShortcut among the listed pages gets a row; anything else gives null.
     */
    override fun create(item: LauncherItem): LaunchableItem? = (item as? ActivityShortcut)?.takeIf { it in items() }?.let { Row(it) }

    /** A shortcut or folder row. */
    class Row(item: ActivityShortcut) : HomeRow<ActivityShortcut>(item) {
        override fun app() = App(item.container, item.container.user)
    }
}
