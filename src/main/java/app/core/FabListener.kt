package app.core

/** Told when the home page's media card comes or goes (the launcher button moves out of its way). */
fun interface FabListener {
    /**
     * True when the media card appears, false when it goes.
     */
    fun onChanged(hasMediaCard: Boolean)
}
