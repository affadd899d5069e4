package app.core

/** A channel that asks its registered parts for their state when it sends its report. */
class StateChannel(val name: String) {
    companion object {
        @JvmField
        val CHANNEL_VERSION = StateChannel("version")
    }
}
