package app.core

import android.graphics.drawable.Drawable

/** An option row of an options section (such as "edit shortcuts"); pressing it runs its action. */
class OptionItem(label: String, icon: Drawable?, group: ItemGroup?, onClick: () -> Unit) : ActionItems.Row(label, icon, group, onClick)
