package app.core

/** A component whose work runs on the launcher's model threads (the icon packs, the app model). */
interface Dispatcher {
    /** One batch of the model's changes: what [LauncherModel.runSuspend]'s block adds, changes and removes. */
    interface Companion {
        fun addItem(data: ShortcutData): ActivityShortcut
        fun addLauncherItem(data: ActivityData): ActivityRequest
        fun addFolder(record: WidgetRecord): WidgetTile
        fun removeItem(ref: ItemRef)
        fun addFolderItem(id: Int): FolderItem
        /**
         * Returns the type it is given, so a cached item keeps the caller's subtype.
         */
        fun <T : DataHost> findCachedItem(item: T): T
    }
}
