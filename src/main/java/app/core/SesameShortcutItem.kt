package app.core

/** The repository's and action handler's name for the Sesame shortcut item. */
typealias SesameShortcutItem = SesameItem
