package app.core

import android.graphics.drawable.Drawable

/** One line of the credits: an icon, a text, and an emoji after it when there is one. */
class CreditsEntry(val icon: Drawable?, val text: String, val subtitle: String? = null)
