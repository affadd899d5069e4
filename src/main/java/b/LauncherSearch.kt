package b

/**
 * Another app's search that the drawer hands its queries to, in place of web suggestions. None is
 * set up in this launcher, so the drawer's own web suggestions are used.
 */
class LauncherSearch {
    /**
     * Constant false, so the drawer always uses its own web suggestions.
     */
    fun isAvailable() = false
}
