package app.core

/**
 * Suspends until the dialogCreator job completes; it returns immediately if the job is
 * already done.
 */
suspend fun PurchasePlanSheet.awaitNiagaraldDialog() {
    dialogCreator.join()
}
