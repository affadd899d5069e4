package app.core

/** An edit of the home screen's items; once finished it places nothing more. */
class EditSession {
    private var finished = false

    fun finish() {
        // This is one-way: nothing resets it, so a finished session stays finished.
        finished = true
    }

    fun isFinished(): Boolean = finished
}
