package app.core

/**
 * Example: a search result of -3 gives index 2, and index 2 gives back -3.
 */
object LauncherUtils {
    /** Where a binary search's negative result says the missing element goes. */
    @JvmStatic
    fun toInsertionIndex(index: Int): Int = -(index + 1)
}
