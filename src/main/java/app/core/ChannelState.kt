package app.core

/** A part's state for a channel's [request]: its key and a text that changes when the state changes. */
class ChannelState(val key: String, val request: Request, val text: String) {
    /**
     * Names a request by its key alone.
     */
    class Request(val key: String)
}
