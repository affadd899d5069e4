package app.core

/** When items were opened: the row ids of the opened items, with the time of each open. */
class LaunchHistory {
    @JvmField
    val dao = Dao()

    class Dao {
        // Kept in memory in record order; nothing is ever dropped.
        private val opens = ArrayList<Pair<Int, Long>>()

        fun record(id: Int, time: Long) {
            opens += id to time
        }

        /** The ids of the items opened at or after [since]. */
        fun getIdsSince(since: Long): List<Int> = opens.filter { it.second >= since }.map { it.first }
    }
}
