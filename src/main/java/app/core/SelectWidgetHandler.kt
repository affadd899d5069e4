package app.core

/** "Select widget": opens the list of all widgets for the section's slot. */
class SelectWidgetHandler(val flow: Flow, val section: WidgetPickerSection) : () -> Unit {
    /**
     * Always opens the full list for this section's slot.
     */
    override fun invoke() = flow.showAll(section)
}
