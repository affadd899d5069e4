package app.core

/**
 * Regional price cuts by currency code: [Entry.price] is the cut as a fraction (0.45 is 45 %),
 * [Entry.currency] the region's two-letter code. The store stand-in's prices carry no cut, so none
 * is listed here.
 */
object PriceCatalog {
    class Entry(val price: Double, val currency: String)

    /**
     * Empty, so a lookup by any currency code gives null.
     */
    val entries: Map<String, Entry> = emptyMap()
}
