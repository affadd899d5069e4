package dralalio.launcher.ui

/** A part of the home page that shows loaded data (the header's weather line) and can load it again. */
interface Tile {
    /**
     * Implementations load their data again; the call gives the caller no result or error back.
     */
    fun refresh()
}
