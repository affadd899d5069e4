package app.core

/** The user profiles, as the shortcut repository asks them. */
typealias UserProfiles = SettingsStore
