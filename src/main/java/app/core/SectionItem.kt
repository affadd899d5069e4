package app.core

/** The home page's sections list launcher items (apps, shortcuts, widgets). */
typealias SectionItem = LauncherItem
