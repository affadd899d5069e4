package app.core

/** An item shown in the foreground (its popup keeps its state for a while). */
interface ForegroundItem
