package app.core

/** Entries of an options sheet of which the user picks; [single]: one at a time. */
class SelectionGroup(val single: Boolean)
