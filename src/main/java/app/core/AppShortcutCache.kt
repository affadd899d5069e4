package app.core

/** The shortcuts of an app as its popup lists them. */
class AppShortcutCache {
    companion object {
        /**
         * A null source gives an empty list.
         */
        fun getShortcuts(source: AppShortcuts?, request: ActivityRequest, includeDeep: Boolean, mask: Int): List<LauncherItem> =
            source?.loadTiles(request) ?: emptyList()
    }
}
