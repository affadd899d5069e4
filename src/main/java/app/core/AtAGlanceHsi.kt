package app.core

/** The at-a-glance header item is [AgendaItem] ("Aaghsi"). */
typealias AtAGlanceHsi = AgendaItem
