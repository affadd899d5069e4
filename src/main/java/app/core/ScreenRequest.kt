package app.core

/** A request to open a launcher screen (an activity of this app, by class name). */
class ScreenRequest(@JvmField val screen: String)
