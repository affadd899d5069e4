package app.core

/** Where an entry's click came from. */
interface ClickSource
