package app.core

/** The key a label sorts and is searched by. */
class SortKeys {
    /**
     * With normalize, "  Mail " becomes "mail"; without it, the label is returned unchanged.
     */
    fun generate(label: String, normalize: Boolean): String = if (normalize) label.trim().lowercase() else label
}
