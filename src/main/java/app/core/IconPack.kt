package app.core

import android.content.ComponentName

/** An applied icon pack: its provider and icon set, with its icons by app package and components by icon. */
class IconPack(
    val provider: XmlIconProvider,
    val iconSet: IconSet,
    val componentToDrawable: Map<String, String>,
    val componentToName: Map<String, ComponentName>,
) {
    /**
     * Read from the provider each time, so it always matches the provider's config.
     */
    val config: ChangelogConfig get() = provider.config

    /** Icons can be given to the apps the pack doesn't name only when it lists its icons (matched by name). */
    val supportsAutoApply: Boolean get() = iconSet.names.isNotEmpty()
}
