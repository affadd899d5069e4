package app.core

/** A list entry that opens an action item; its opens are logged as action-item opens. */
interface ActionItemSource
