package app.core

/** An app's tile, as the details dialog names it. */
typealias ApplicationTile = AppItem
