package app.core

/** How the home list lays an item out. */
enum class ItemKind {
    DEFAULT,
    FIXED,
}
