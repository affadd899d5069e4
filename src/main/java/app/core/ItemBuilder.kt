package app.core

/** Makes the credits' person rows: a name with the emoji after it, or with an emoji [icon] before it. */
class ItemBuilder {
    fun create(label: String, items: ItemList?, id: Int, subtitle: String? = null, icon: String? = null): BaseViewHolder {
        // For example, icon "★" and label "Team" give the title "★ Team"; without an icon it is
        // the label alone.
        val row = EntryItem(CreditsEntry(null, icon?.let { "$it $label" } ?: label, subtitle), id.toLong())
        // Stored at id only when a list with rows is given.
        items?.rows?.set(id, row)
        return row
    }
}
