package app.core

/** The edit session the home screen has open (one that places new items itself), if any. */
class EditSessionProvider {
    /**
     * Null while no session is open; currentSession() returns the same value.
     */
    var session: EditSession? = null

    fun currentSession(): EditSession? = session
}
