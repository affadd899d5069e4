package app.core

/** An item that only holds a place; it can't be tapped. */
interface PlaceholderItem
