package app.core

/** Which host a dialog shows in. */
enum class DialogPriority { NONE, HOME, ADD_ITEM, ACCESS_DENIED, NIAGARA_WALLPAPERS, SETTINGS, APPLY_ICON_PACK }
