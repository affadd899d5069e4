package app.core

/** Binds the popup list's rows to their views. */
class ViewBinder
