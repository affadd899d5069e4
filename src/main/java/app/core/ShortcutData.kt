package app.core

/** A Shortcut row as the model stores it ([ShortcutEntity] to insert, [ShortcutState] to update). */
typealias ShortcutData = ShortcutRow
