package app.core

/** A component whose work runs on the launcher's model threads (the icon packs, the app model). */
interface Dispatcher {
    companion object
}
