package app.core

import android.content.res.Resources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Reads an icon pack's XML: its appfilter (which icon each app component gets) and its drawable
 * list (every icon it offers), from the pack's res/xml or, failing that, its assets.
 */
object IconSetLoader {

    /** The pack's provider; null when the pack has no appfilter. */
    @JvmStatic
    fun parse(config: ChangelogConfig): IconProvider? {
        val entries = LinkedHashMap<String, String>()
        // Items without a component or drawable are skipped; a repeated component keeps its last
        // drawable but its first position.
        val found = read(config, "appfilter") { parser ->
            if (parser.name == "item") {
                val component = parser.getAttributeValue(null, "component")
                val drawable = parser.getAttributeValue(null, "drawable")
                if (component != null && drawable != null) entries[component] = drawable
            }
        }
        // An appfilter with no usable items still gives a provider, with an empty map.
        return if (found) XmlIconProvider(config, entries) else null
    }

    /**
     * Runs on the IO dispatcher, so it can be called from the main thread.
     */
    suspend fun loadAsync(config: ChangelogConfig): IconSet = withContext(Dispatchers.IO) {
        val names = ArrayList<String>()
        // A pack with no drawable list gives an empty set, which turns auto-apply off.
        read(config, "drawable") { parser ->
            if (parser.name == "item") parser.getAttributeValue(null, "drawable")?.let { names.add(it) }
        }
        IconSet(config, names)
    }

    /** Hands each start tag of the pack's file [name] to [onTag]; false when the pack has no such file. */
    private fun read(config: ChangelogConfig, name: String, onTag: (XmlPullParser) -> Unit): Boolean {
        val res: Resources = config.resources
        // getIdentifier returns 0 when res/xml has no file by that name; only then are the assets
        // tried.
        val id = res.getIdentifier(name, "xml", config.packageName)
        if (id != 0) {
            res.getXml(id).use { walk(it, onTag) }
            return true
        }
        val stream = try {
            // A missing asset throws IOException and counts as no file; parse errors aren't caught
            // here and reach the caller.
            res.assets.open("$name.xml")
        } catch (e: java.io.IOException) {
            return false
        }
        // A null encoding lets the parser detect it from the XML.
        stream.use { walk(XmlPullParserFactory.newInstance().newPullParser().apply { setInput(it, null) }, onTag) }
        return true
    }

    private fun walk(parser: XmlPullParser, onTag: (XmlPullParser) -> Unit) {
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            // Only start tags reach onTag, while the parser sits on them, so handlers can read
            // their attributes.
            if (event == XmlPullParser.START_TAG) onTag(parser)
            event = parser.next()
        }
    }
}
