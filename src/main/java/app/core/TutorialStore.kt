package app.core

/** Decides which tutorial cards are due: a card is queued while its page wants it shown, and leaves when it doesn't. */
class TutorialStore(private val queue: TutorialQueue) {
    private var provider: Provider? = null

    interface Provider {
        fun shouldShowTutorial(type: TutorialType): Boolean

        fun createTutorialCard(type: TutorialType, params: TutorialCard.Params): TutorialCard
    }

    fun observe(provider: Provider?) {
        this.provider = provider
    }

    /**
     * Returns a copy, so later queue changes don't alter the list.
     */
    fun pending(): List<PendingTutorial> = queue.pending.toList()

    fun show(type: TutorialType, provider: Provider) {
        val queued = queue.pending.firstOrNull { it.type == type }
        val wanted = provider.shouldShowTutorial(type)
        // At most one card per type: a card is queued only when absent, and removed only when
        // present.
        if (wanted && queued == null) {
            queue.add(PendingTutorial(type, provider, queue))
        } else if (!wanted && queued != null) {
            queue.remove(queued)
        }
    }
}
