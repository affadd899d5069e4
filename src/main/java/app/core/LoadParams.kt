package app.core

/** What the popup dialog is opened with besides its content. */
class LoadParams(
    val source: ComponentKey? = null,
    val label: CharSequence? = null,
    val timestamp: Long = 0L,
    val extra: Any? = null,
    val items: List<LauncherItem> = emptyList(),
    val dirty: Boolean = false,
)
