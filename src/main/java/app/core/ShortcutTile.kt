package app.core

/** A pinned shortcut's tile, as the details dialog names it. */
typealias ShortcutTile = ActivityShortcut
