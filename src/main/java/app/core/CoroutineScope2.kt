package app.core

import kotlinx.coroutines.CoroutineScope

/** The scope a dialog or icon loader runs its work in. */
interface CoroutineScope2 : CoroutineScope
