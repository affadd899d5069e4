package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/**
 * Builds the searchable text of an app or shortcut ([AppShortcutLabelCoroutine]): its labels and keywords, one a
 * line, each once.
 */
class ShortcutBuilder(val context: Context) {
    val result = StringBuilder()
    /**
     * Trimmed labels already added; compared case-sensitively, so "Maps" and "maps" both go in.
     */
    private val added = HashSet<String>()

    /** The label of an app's activity, or null when it is not installed. */
    val labelResolver = ActivityLabels(context.packageManager)

    /** Adds [label] (blank and repeated ones are left out), on a line of its own when [addSeparator]. */
    fun setLabel(label: CharSequence?, addSeparator: Boolean) {
        val text = label?.toString()?.trim()
        // Trim first, so " Maps" and "Maps" count once; a blank label trims to empty and is
        // skipped.
        if (text.isNullOrEmpty() || !added.add(text)) return
        // No newline before the first text; e.g. "Maps" then "Mail" gives "Maps\nMail".
        if (addSeparator && result.isNotEmpty()) result.append('\n')
        result.append(text)
    }

    /** Adds the own label of the activity [className] of [packageName]. */
    fun addShortcut(label: CharSequence, packageName: String, className: String, addSeparator: Boolean) =
        setLabel(label, addSeparator)

    /** Adds [keyword] when [flags] has a bit of [mask]. */
    fun appendIfSet(flags: Int, mask: Long, keyword: String) {
        // Flags widen to Long to test against mask; e.g. flags 0x80 with mask 0x80 adds the
        // keyword.
        if (flags.toLong() and mask != 0L) setLabel(keyword, true)
    }

    /** Adds what the entry shows under its label. */
    fun prepare(entry: LauncherItem) {
        setLabel((entry as? DataHost)?.subtitle, true)
    }

    /** Adds the app's package name, so an app is found by it too. */
    fun resolveLabel(packageName: String) = setLabel(packageName, true)

    class ActivityLabels(private val pm: PackageManager) {
        fun getLabel(component: ComponentName): CharSequence? = try {
            // A missing activity gives null instead of an exception.
            pm.getActivityInfo(component, 0).loadLabel(pm)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    companion object {
        /** Starts over: no text, nothing added. */
        fun reset(builder: ShortcutBuilder) {
            // Both must be cleared together, or labels of the last build would still be skipped as
            // repeats.
            builder.result.clear()
            builder.added.clear()
        }

        /** The text built so far. */
        @JvmStatic
        fun build(builder: ShortcutBuilder): String = builder.result.toString()
    }
}

/** A folder's flag bits under the name the label builder reads them (0x80: the user named it). */
val ActivityShortcut.userId: Int get() = flags

/** The activity an app item starts. */
val ActivityRequest.target: ActivityKey get() = activityKey
