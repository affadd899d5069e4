package app.core

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** An item's reference in the model (its type and id): the item's key. */
typealias ItemRef = ItemKey

/** The reference the model keeps the item under. */
val DataHost.ref: ItemRef get() = componentKey

/** The key's type and id in one number, as the related tables store it. */
fun ItemRef.globalId(): Int = packedId()

/** The model asks each item whether it can be shown and opened. */
fun DataHost.isAvailable(): Boolean = isAvailable

/** Drops what the item built from its stored state (its icon), so the next use builds it again. */
fun DataHost.invalidate() {
    // Only the icon is cleared; label, key and position stay as they are.
    icon = null
}

fun PackageManager.getPackageInfoOrNull(packageName: String): PackageInfo? = try {
    // Flags 0 asks for no extra package details; a missing package gives null instead of
    // NameNotFoundException.
    getPackageInfo(packageName, 0)
} catch (e: PackageManager.NameNotFoundException) {
    null
}

/** Most used first, then by label. */
val DataHost.Companion.SMART_ORDER: Comparator<DataHost>
    get() = compareByDescending<DataHost> { it.position }.then(DataHost.DEFAULT_ORDER)

/** By label, ignoring case. */
val DataHost.Companion.DEFAULT_ORDER: Comparator<DataHost>
    get() = compareBy(String.CASE_INSENSITIVE_ORDER) { it.label }

/** The key as text, as the model's state hash takes it. */
val ItemRef.name: String get() = toString()
