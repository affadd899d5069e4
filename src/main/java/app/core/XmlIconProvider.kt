package app.core

import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/**
 * An installed icon pack: the entries of its appfilter ("ComponentInfo{package/class}" to a
 * drawable name), with the icons drawn from the pack's resources.
 */
class XmlIconProvider(val config: ChangelogConfig, val entries: Map<String, String>) : IconProvider() {

    override fun getIcon(context: Context, drawable: Drawable, key: ComponentKey, sortKey: Int): Drawable? {
        // Matches by package only: the first entry, in map order, whose component has the key's
        // package wins, whatever its class. Keys not in ComponentInfo form are skipped.
        val name = entries.entries.firstOrNull { parseComponent(it.key)?.packageName == key.packageName }?.value
            ?: return null
        // getIdentifier gives 0 when the pack has no drawable of that name, and then there is no
        // icon.
        val id = config.resources.getIdentifier(name, "drawable", config.packageName)
        return if (id == 0) null else ResourcesCompat.getDrawable(config.resources, id, null)
    }

    companion object {
        /** "ComponentInfo{package/class}" as a component; null for any other form. */
        @JvmStatic
        fun parseComponent(key: String): ComponentName? {
            if (!key.startsWith("ComponentInfo{") || !key.endsWith("}")) return null
            // 14 is the length of "ComponentInfo{", and the closing brace is cut off, e.g.
            // "ComponentInfo{com.a/com.a.Main}" gives com.a/com.a.Main.
            return ComponentName.unflattenFromString(key.substring(14, key.length - 1))
        }
    }
}
