package app.core

/** A package of one user. */
typealias PackageUserKey = ComponentKey
