package app.core

/** A list entry that opens its item directly, not through a list of results. */
interface DirectSource
