package app.core

/** How the popup list lays out its rows: one under another. */
class LayoutHelper
