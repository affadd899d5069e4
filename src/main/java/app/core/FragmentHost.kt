package app.core

/** The activity a details dialog is shown in. */
typealias FragmentHost = android.app.Activity
