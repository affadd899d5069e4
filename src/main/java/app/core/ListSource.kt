package app.core

/** A list entry from a list of results; [kind] says which list. */
interface ListSource {
    val kind: Int
}
