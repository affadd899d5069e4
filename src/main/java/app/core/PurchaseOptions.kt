package app.core

/** A backend request's path, and whether it carries the sign-in token when there is one. */
class PurchaseOptions(val path: String, val authenticated: Boolean) {
    class Builder {
        private val segments = ArrayList<String>()
        private var authenticated = false

        fun configure(enabled: Boolean) {
            authenticated = enabled
        }

        fun path(segment: String) {
            segments += segment
        }

        /**
         * Segments are joined with "/", so "v1" then "plan" gives "v1/plan"; with no segments the
         * path is empty.
         */
        fun build() = PurchaseOptions(segments.joinToString("/"), authenticated)
    }
}
