package app.core

/** A row that asks for an item's popup in one of its forms ([type]). */
interface PopupRequest {
    val type: Int
}
