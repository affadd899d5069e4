package app.core

/** What reaches the container (Koin's component); a [ContextAware] one has a scope of its own. */
typealias ContextProvider = KoinAware

fun ContextAware.componentHolder(): Scope = scope

/**
 * Looks up by class alone, with no qualifier and no parameters.
 */
inline fun <reified T : Any> Scope.get(): T = get(null, T::class, null)

/**
 * Always the root scope, even for a ContextAware caller.
 */
inline fun <reified T : Any> KoinCore.get(): T = scopeRegistry.rootScope.get()
