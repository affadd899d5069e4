package app.core

/** Keeps the request flags of items (bit 0x1000: the item's shortcuts are not linked to it). */
class ItemStore {
    fun setRequestFlags(request: ActivityRequest, flags: Int) {
        // Replaces every bit; to change one, pass the old flags with that bit set or cleared.
        request.requestFlags = flags
    }
}
