package app.core

import dralalio.launcher.dialog.DialogBuilder
import dralalio.launcher.dialog.DialogContentBuilder
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.SurveyDialog

/** The survey's calls on the dialog manager: a question answered by picking an option, and message dialogs. */
suspend fun <T> DialogManager.askQuestion(content: DialogBuilder.DialogOption<T>.() -> Unit): Collection<T> =
    collectDialogItems(content)

suspend fun DialogManager.showDialog(priority: DialogPriority?, content: (SurveyDialog) -> Unit): DialogResult =
    awaitDialogResult(priority) { content(SurveyDialog(this)) }

fun DialogManager.launchDialog(content: (SurveyDialog) -> Unit): DialogContentBuilder =
    launchDialog(null) { content(SurveyDialog(this)) }
