package app.core

/** Something that happened on a purchase sheet, handed to the sheet's [SheetContract.Callbacks.onEvent]. */
class Event(val name: String)
