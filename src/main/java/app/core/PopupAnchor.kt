package app.core

/** Where a popup opens on the home screen. */
enum class PopupAnchor { BOTTOM_HSI }
