/*
 * Delegates to the scope's resolver, passing target and appearance unchanged.
 */
package app.core

object ActionRoutine {

    suspend fun run(scope: IconAssistant, target: Target, appearance: HighlightAppearance) {
        scope.resolver.execute(target, appearance)
    }
}
