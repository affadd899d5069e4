package app.core

/** Where each item stands on the home pages, by type and id. */
typealias PlacementDao = RefTableDao

/** When each item was opened, by type and id. */
typealias HistoryDao = RefTableDao

/** The keys (search words, gestures) given to items, by global id and kind. */
typealias KeyDao = RefTableDao
