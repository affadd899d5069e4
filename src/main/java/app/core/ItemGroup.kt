package app.core

import android.graphics.drawable.Drawable

/** The heading an options-sheet entry is listed under: its icon and title. */
class ItemGroup(val icon: Drawable?, val title: String)
