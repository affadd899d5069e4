package app.core

/** The size that launcher item icons are made at. */
class IconManager private constructor() {
    /** The icon edge in dp. */
    var iconSizeDp = 48

    companion object {
        /**
         * The one instance for the process; getInstance always returns this same object.
         */
        private val instance = IconManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
