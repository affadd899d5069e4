package app.core

/** How a dialog was closed: its positive or negative button, or otherwise. */
enum class DialogResult { POSITIVE, NEGATIVE, NEUTRAL }
