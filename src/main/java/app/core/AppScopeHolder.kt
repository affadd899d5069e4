package app.core

import kotlinx.coroutines.CoroutineScope

/** The app-wide coroutine scope the model's caches run in. */
class AppScopeHolder(@JvmField val scope: CoroutineScope)
