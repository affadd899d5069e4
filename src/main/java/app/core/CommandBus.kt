package app.core

/** Commands for the home list (see [Action.SCROLL_TO_TOP]), handed to whoever shows the list. */
class CommandBus {
    @JvmField val observers = ArrayList<(Int) -> Unit>()

    fun post(command: Int) {
        // This loops over a copy, so an observer may add or remove observers while a command is
        // being delivered.
        for (observer in observers.toList()) {
            observer(command)
        }
    }
}
