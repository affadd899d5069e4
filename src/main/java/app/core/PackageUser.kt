package app.core

/** A package of one user, by the user's serial number. */
data class PackageUser(val packageName: String, val serial: Long)
