package app.core

/** The screen the home page opens on request: the launcher's settings. */
class ScreenConfig(@JvmField val screen: String = "dralalio.launcher.settings.SettingsActivity")
