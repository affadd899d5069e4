package app.core

/** "More widgets": opens the list of all widgets for the section's slot. */
class MoreWidgetsHandler(val flow: Flow, val section: WidgetPickerSection) : () -> Unit {
    /**
     * Holds flow and section until invoked; nothing runs at construction.
     */
    override fun invoke() = flow.showAll(section)
}
