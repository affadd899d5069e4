package app.core

/** An action shown in an options-sheet section's header. */
interface HeaderAction
