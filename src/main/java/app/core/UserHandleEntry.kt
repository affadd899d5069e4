package app.core

/** A deep shortcut of one user, as a pinned-shortcut lookup returns it. */
typealias UserHandleEntry = ShortcutEntry
