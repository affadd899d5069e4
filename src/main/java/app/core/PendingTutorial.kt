package app.core

/** A tutorial card waiting in [queue] to be shown by its page ([provider]). */
class PendingTutorial(
    @JvmField val type: TutorialType,
    @JvmField val provider: TutorialStore.Provider,
    @JvmField val queue: TutorialQueue,
) {
    /** The card was dismissed: its page takes it away. */
    fun dismiss() = queue.remove(this)
}
