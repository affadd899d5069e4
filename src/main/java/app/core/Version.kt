package app.core

/** A version number: major, minor, patch and build. */
data class Version(val major: Int, val minor: Int, val patch: Int, val build: Int)
