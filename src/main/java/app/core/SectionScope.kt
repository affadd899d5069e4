package app.core

import kotlinx.coroutines.CoroutineScope

/** The scope that an options section's tasks run in. */
class SectionScope(scope: CoroutineScope) : CoroutineScope by scope
