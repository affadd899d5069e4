package app.core

/** The parts the model builds its widget tiles with. */
val CallbackHolder.context: DataHost.Payload get() = callback.payload
