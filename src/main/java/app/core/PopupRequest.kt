package app.core

/** A row that asks for an item's popup in one of its forms ([getType]: a row's view type, 11 a popup's own row). */
interface PopupRequest {
    /**
     * Must match the row's view type; 11 marks a popup's own row.
     */
    fun getType(): Int
}
