package app.core

/** Value texts for settings rows. */
object Formatters {
    val percent: (Int) -> String = { "$it%" }
}
