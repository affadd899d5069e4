package app.core

/** Which shortcuts the details dialog lets the user edit. */
object ShortcutSupport {
    /** A stored shortcut can be renamed and edited. */
    fun isEditable(shortcut: ShortcutTile): Boolean = shortcut.hasRowId()
}
