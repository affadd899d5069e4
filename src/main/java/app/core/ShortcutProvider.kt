package app.core

/** What the listed shortcut-config activities ([ActivityEntries]) are made with: the parts every launcher item takes. */
typealias ShortcutProvider = DataHost.Payload
