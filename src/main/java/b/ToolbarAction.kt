package b

/** What a page asks of the drawer's toolbar. */
enum class ToolbarAction {
    /**
     * The only action. dispatch does nothing until a field is attached.
     */
    SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT
}
