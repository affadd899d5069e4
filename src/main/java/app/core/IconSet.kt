package app.core

/** All icons an icon pack offers (the names its drawable list holds), for picking one by hand. */
class IconSet(val config: ChangelogConfig, val names: List<String>)
