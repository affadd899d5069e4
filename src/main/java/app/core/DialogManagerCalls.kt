package app.core

import dralalio.launcher.dialog.DialogBuilder
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.dialog.DialogContentBuilder
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.SurveyDialog

/** Calls on the dialog manager in the forms the survey and the settings prompts use. */
suspend fun <T> DialogManager.askQuestion(content: DialogBuilder.DialogOption<T>.() -> Unit): Collection<T> =
    collectDialogItems(content)

/**
 * The block receives the builder wrapped in a SurveyDialog, and the call suspends until the dialog
 * gives its result.
 */
suspend fun DialogManager.showDialog(priority: DialogPriority?, content: (SurveyDialog) -> Unit): DialogResult =
    awaitDialogResult(priority) { content(SurveyDialog(this)) }

/**
 * Same wrapping, but with no priority; it returns at once with the content builder.
 */
fun DialogManager.launchDialog(content: (SurveyDialog) -> Unit): DialogContentBuilder =
    launchDialog(null) { content(SurveyDialog(this)) }

suspend fun DialogManager.show(priority: DialogPriority?, callback: DialogBuilder2.() -> Unit): DialogResult =
    awaitDialogResult(priority, callback)

/** The message from a resource (setMessageRes sets the title). */
fun DialogBuilder2.showTitle(res: Int) = setMessage(res, false, false)

/** The positive button, from a resource; it closes the dialog. */
fun DialogBuilder2.setButtonText(res: Int) = setPositiveButton(res, 0, false, false, true, null)
