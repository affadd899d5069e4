package app.core

import dralalio.launcher.R

/** The theme the launcher's activities set. */
class ThemeProvider {
    /**
     * Always AppTheme, so current() gives the same value every time.
     */
    val theme: Int
        get() = R.style.AppTheme

    /** The theme in force now. */
    fun current(): Int = theme
}
