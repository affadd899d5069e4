package app.core

/** The tutorial cards to show now; listeners add a card as it comes and take it away as it goes. */
class TutorialQueue {
    @JvmField val pending = ArrayList<PendingTutorial>()
    @JvmField val listeners = ArrayList<Listener>()

    interface Listener {
        fun onItemClick(it: PendingTutorial)

        fun onWidgetRemoved(ua: PendingTutorial)
    }

    fun add(tutorial: PendingTutorial) {
        pending.add(tutorial)
        // Listeners are copied first, so a listener may add or remove listeners while being
        // called.
        for (listener in listeners.toList()) listener.onItemClick(tutorial)
    }

    fun remove(tutorial: PendingTutorial) {
        // Listeners hear only of a tutorial that was queued; removing one twice does nothing.
        if (pending.remove(tutorial)) {
            for (listener in listeners.toList()) listener.onWidgetRemoved(tutorial)
        }
    }
}
