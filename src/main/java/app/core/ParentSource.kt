package app.core

/** An item opened from inside another one (a folder's or pop-up's item); the parent can be edited too. */
class ParentSource(item: LauncherItem, @JvmField val parent: LauncherItem) : DetailsSource(item)
