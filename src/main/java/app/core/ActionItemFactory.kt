package app.core

/** What the repository builds Sesame action items with: the model's shortcut item parts. */
typealias ActionItemFactory = ShortcutItemFactory
