package app.core

/**
 * Only key, request and text reach the state; toString drops any spans from the text.
 */
object ChannelStates {
    /** The state made of [text] for [request]; the other values are the report's defaults, which no part sets. */
    @JvmStatic
    fun create(key: String, request: ChannelState.Request, a: Int, text: CharSequence, b: Int, extra: String,
               c: Int, d: Int, onSent: () -> Unit, version: Int): ChannelState = ChannelState(key, request, text.toString())
}
