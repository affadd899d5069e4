package app.core

/**
 * The stored (deep, intent or folder) shortcut item under the name its callers use; ShortcutItem.java holds the
 * Sesame item, which [SesameItem] stands for, and stays out of the build.
 */
typealias ShortcutItem = ActivityShortcut
