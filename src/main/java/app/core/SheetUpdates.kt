package app.core

/** The purchase state a Pro screen opened with, and the sheets to tell of later changes. */
class SheetUpdates(val initialState: StateUpdate) {
    /**
     * Sheets told of each change after initialState, in the order added.
     */
    val listeners = ArrayList<SheetContract.Callbacks>()
}
