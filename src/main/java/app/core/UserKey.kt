package app.core

/** A user profile as app rows are refreshed by. */
typealias UserKey = android.os.UserHandle
