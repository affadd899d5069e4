package app.core

/** An entry of an item's popup (one of its shortcuts); a clickable one opens [item] when tapped. */
open class ListItem(
    val anchor: LauncherItem,
    val item: LauncherItem,
    val index: Int,
    val isClickable: Boolean,
    val selected: Boolean = false,
    val style: Config? = null,
)
