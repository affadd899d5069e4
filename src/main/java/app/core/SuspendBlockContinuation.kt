package app.core

// Runs the task, then hands it to the callback once it has finished.
suspend fun runBlock(
    task: SuspendingTask,
    onFinished: (SuspendingTask) -> Unit,
) {
    task.execute()
    // The callback fires only after execute returns; if execute throws, onFinished is never
    // called.
    onFinished(task)
}
