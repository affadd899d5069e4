package app.core

/** The launcher's pages (the model's pinned shortcuts), as the shortcut repository asks them. */
typealias PageRepository = ItemRepository
