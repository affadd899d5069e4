package app.core

/** Where a dialog that a section opens is anchored. */
interface DialogAnchor
