package app.core

/** What the repository builds listed shortcut items with: the model's shortcut item parts. */
typealias DisplayItemFactory = ShortcutItemFactory
