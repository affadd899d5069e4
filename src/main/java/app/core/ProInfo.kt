package app.core

/** The details dialog's Pro entry: its texts and the screen it opens. */
class ProInfo(@JvmField val title: CharSequence, @JvmField val subtitle: CharSequence, @JvmField val screen: ProScreen)
