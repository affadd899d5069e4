package app.core

/** What the repository builds the pop-up's shortcut items with: the model's shortcut item parts. */
typealias ActionableItemFactory = ShortcutItemFactory
