package app.core

/** A value made on first use by [initializer], then kept. */
class EntryCache<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
