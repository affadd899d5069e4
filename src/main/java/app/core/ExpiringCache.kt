package app.core

import kotlinx.coroutines.CoroutineScope

/** A cache of at most [maxSize] entries kept for [ttlMillis] in [scope]; the model makes one and uses none of it. */
class ExpiringCache(val scope: CoroutineScope, val maxSize: Int, val ttlMillis: Long)
