package app.core;

/** Bound in ServiceModule by {@link ThemeManagerFactory}: the theme the launcher's activities use. */
public class ThemeManager {
    public int getThemeResId() {
        // The same theme ThemeProvider gives; keep the two in step.
        return dralalio.launcher.R.style.AppTheme;
    }
}
