package app.core

import java.util.concurrent.atomic.AtomicInteger

/** Hands out the details dialog's item ids, each once. */
object DetailsItemIds {
    /**
     * Atomic, so rows made on different threads still get distinct ids.
     */
    @JvmField val counter = AtomicInteger(1)
}
