package app.core

/** Hands change tasks the mapper whose store makes a label's search form. */
class Clock3(private val mapper: Mapper) {
    fun getMapper(): Mapper = mapper

    /** An updater of stored shortcut records. */
    fun create() = ShortcutUpdater(mapper)

    /** Brings stored shortcut records in step: a pinned one with the system's shortcut, any one's label search form. */
    class ShortcutUpdater(private val mapper: Mapper) {
        /** The system's pinned flag and label (unless the user renamed it, flag 0x80). */
        fun update(item: StoredRecord, shortcut: PinnedShortcut) {
            // The system's pinned state is mirrored both ways: the flag is set when pinned and
            // cleared when not.
            item.flags = if (shortcut.info.isPinned) item.flags or ActivityShortcut.FLAG_PINNED_IN_SYSTEM
                else item.flags and ActivityShortcut.FLAG_PINNED_IN_SYSTEM.inv()
            val label = shortcut.label?.toString()
            // A null system label keeps the stored one.
            if (item.flags and 0x80 == 0 && label != null) item.label = label
            // Runs after any label change, so the search form always matches the current label.
            refresh(item)
        }

        fun refresh(item: StoredRecord) {
            item.encodedLabel = mapper.store.encode(item.label, true)
        }
    }
}
