package app.core

/** A command for a list: its code on the home list's command bus ([Action]). */
enum class ScrollCommand(@JvmField val code: Int) {
    /**
     * The codes come from Action, so receivers on the bus match the same numbers.
     */
    SCROLL_TO_TOP(Action.SCROLL_TO_TOP),
    SMOOTH_SCROLL_TO_TOP(Action.SMOOTH_SCROLL_TO_TOP),
}

/** Whoever shows scrollable lists ([ScrollToTopRoutine]): its scroller reaches the list shown now. */
interface Host {
    val scroller: Scroller

    /** The lists' commands go to the list shown now, through its command bus. */
    class Scroller(private val commands: () -> CommandBus) {
        /**
         * commands is called on each current(), so commands reach the list shown at that moment,
         * not the one shown when the Scroller was built.
         */
        fun current(): Target = Target(commands())
    }

    class Target(private val bus: CommandBus) {
        fun perform(command: ScrollCommand) = bus.post(command.code)
    }
}
