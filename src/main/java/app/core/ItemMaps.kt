package app.core

/** An insertion-ordered map for the launcher items' shared state. */
fun createItemMap(): LinkedHashMap<Any?, Any?> = LinkedHashMap()
