package app.core

/** A folder's tile, as the details dialog names it. */
typealias FolderTile = FolderItem
