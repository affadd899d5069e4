package app.core

/** Where the Pro offer was opened from. */
enum class UpsellSource { UNKNOWN }
