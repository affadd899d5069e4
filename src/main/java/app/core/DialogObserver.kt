package app.core

import androidx.lifecycle.Observer

/** Hears each change of the shown dialog content. */
fun interface DialogObserver : Observer<DialogContentBase?>
