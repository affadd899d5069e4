package app.core

/** A value that is read and set in place. */
class ObservableValue<T>(var value: T? = null)
