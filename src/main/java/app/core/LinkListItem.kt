package app.core

import android.graphics.drawable.Drawable

/** The entry that links an app's shortcuts to it (its check state says whether they are shown with the app). */
class LinkListItem(
    val id: Int,
    val title: String,
    val iconRes: Int,
    val icon: Drawable?,
    val key: ItemKey,
    val subtitle: String?,
    val extra: Any?,
    val mask: Int,
    val checked: Boolean,
    val draggable: Boolean,
    val host: LauncherItem.Host,
    val store: ItemStore,
)
