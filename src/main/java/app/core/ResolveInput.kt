/*
 * Passes a launcher item to the given IconAssistant's resolver within a suspending call.
 */
package app.core

suspend fun resolveInput(scope: IconAssistant, input: LauncherItem) {
    with(scope) {
        resolver.run(input)
    }
}
