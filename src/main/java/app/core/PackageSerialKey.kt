package app.core

/** A package of one user, by the user's serial number (token = package, timestamp = serial). */
typealias PackageSerialKey = MaskedToken
