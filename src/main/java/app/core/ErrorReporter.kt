package app.core

/** The app-wide crash reporter, for code that reports without a container at hand. */
object ErrorReporter : CrashReporter() {
    /**
     * For callers that have nothing to pass as the second argument.
     */
    fun report(error: Throwable) = report(error, null)
}
