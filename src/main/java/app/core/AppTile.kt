package app.core

/** A Sesame shortcut's tile (a search result, not pinned yet), as the details dialog names it. */
typealias AppTile = SesameItem
