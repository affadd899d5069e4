package app.core

/** What a popup reload asks for: type 2 all of the item's rows, type 3 those of the entry at [index]. */
class LoadArgs(val type: Int, val index: Int = -1)
