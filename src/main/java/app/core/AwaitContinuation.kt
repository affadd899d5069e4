package app.core

/**
 * Suspends until the niagaraldDialogCreator job completes; it returns immediately if the job is
 * already done.
 */
suspend fun PurchasePlanSheet.awaitNiagaraldDialog() {
    niagaraldDialogCreator.join()
}
