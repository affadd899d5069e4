package app.core

/** An installed icon pack as the chooser lists it and the preferences store it. */
class IconPackEntry(val packageName: String, val label: String, val version: Long) {
    /**
     * The package name is the stored key, so each installed pack has exactly one.
     */
    val key: String
        get() = packageName
}
