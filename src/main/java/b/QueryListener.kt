package b

/** A page that follows the text typed into the drawer's search field. */
interface QueryListener {
    /**
     * Called on every change of the field's text, including the emptying when search closes.
     */
    fun onQueryChanged(query: String)
}
