/*
 * Runs an eight-question survey through a dialog host, then stores the answers and, if asked for,
 * a free-text comment. runSurvey needs a positive answer to the opening dialog, then calls the
 * question functions in order. It keeps answered questions in a list whose size is the index of
 * the next question, so an unanswered dialog pops the last answer and asks that question again.
 * After the last question, nextAction chooses between closing, free-form feedback, or returning to
 * question eight. Each kept SurveyResponse becomes one entry written through logger, with an id
 * from idGenerator.
 */
package app.core

import android.database.SQLException
import android.text.InputType
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.SurveyDialog as DialogBuilder
import dralalio.launcher.dialog.DialogManager as DialogHost
import dralalio.launcher.dialog.DialogBuilder.DialogOption as QuestionDialog
import kotlin.jvm.internal.Ref

class SurveyFlow(
    private val dialogs: DialogHost,
    private val logger: SurveyLog,
    private val idGenerator: SurveyLog
) {
    companion object

    /**
     * questionType is the fixed code pinned by the showQuestionN wrapper (2 to 9); answer is the
     * Int the dialog returned.
     */
    data class SurveyResponse(val questionType: Int, val answer: Int)
    enum class SurveyAction {
        CLOSE_SURVEY,
        SUBMIT_FREEFORM_FEEDBACK,
        GO_TO_LAST_QUESTION
    }

    /**
     * Shows one question titled with its 1-based position, so index 2 of 8 gives "Question 3/8",
     * and runs content after the title is set. Returns null when the dialog yields no answer,
     * which runSurvey treats as stepping back.
     */
    suspend fun showQuestion(
        type: Int,
        questionIndex: Int,
        totalQuestions: Int,
        content: QuestionDialog<Int>.() -> Unit
    ): SurveyResponse? {
        val responses = dialogs.askQuestion<Int> {
            setTitle("Question ${questionIndex + 1}/$totalQuestions")
            content()
        }
        // Throws IllegalStateException if the dialog returns more than one value, since only one
        // answer per question is kept.
        check(responses.size <= 1)

        return responses.firstOrNull()?.let { SurveyResponse(type, it) }
    }

    /**
     * Each wrapper pins a question type code, 2 through 9 in order, and its dialog content;
     * runSurvey calls them by list position.
     */
    private suspend fun showQuestion1(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(2, questionIndex, totalQuestions, Question1Content)

    private suspend fun showQuestion2(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(3, questionIndex, totalQuestions, Question2Content)

    private suspend fun showQuestion3(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(4, questionIndex, totalQuestions, Question3Content)

    private suspend fun showQuestion4(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(5, questionIndex, totalQuestions, Question4Content)

    private suspend fun showQuestion5(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(6, questionIndex, totalQuestions, Question5Content)

    private suspend fun showQuestion6(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(7, questionIndex, totalQuestions, Question6Content)

    private suspend fun showQuestion7(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(8, questionIndex, totalQuestions, Question7Content)

    private suspend fun showQuestion8(questionIndex: Int, totalQuestions: Int): SurveyResponse? =
        showQuestion(9, questionIndex, totalQuestions, Question8Content)

    /**
     * True only for POSITIVE; any other result makes runSurvey return before any question is
     * shown.
     */
    suspend fun confirmQuit(): Boolean {
        val response = dialogs.showDialog(null, MorningModeSurvey)
        return response == DialogResult.POSITIVE
    }

    suspend fun askFreeformFeedback(): String? {
        // The dialog's validator receives this holder; element stays null unless it is set, so
        // null means no feedback was submitted.
        val value = Ref.ObjectRef<String>()
        dialogs.showDialog(null, FreeFormFeedbackDialog(value))
        return value.element
    }

    suspend fun runSurvey() {
        if (!confirmQuit()) return

        val preAppSurveyQuestions = listOf(
            ::showQuestion1,
            ::showQuestion2,
            ::showQuestion3,
            ::showQuestion4,
            ::showQuestion5,
            ::showQuestion6,
            ::showQuestion7,
            ::showQuestion8
        )

        // A missing answer steps back one question; at the first question the user is asked whether to quit.
        val responses = mutableListOf<SurveyResponse>()
        val total = preAppSurveyQuestions.size
        var action: SurveyAction
        while (true) {
            // i is both the next question's index and the count of kept answers.
            val i = responses.size
            val response = if (responses.size < total) {
                preAppSurveyQuestions[i](i, total)
            } else {
                // Choosing to return to the last question yields null, which falls through to
                // removeLast below: with 8 answers the list drops to 7 and showQuestion8(7, 8) is
                // shown again.
                val next = nextAction()
                if (next != SurveyAction.GO_TO_LAST_QUESTION) {
                    action = next
                    break
                }
                null
            }

            if (response != null)
                responses += response
            else if (i == 0) {
                // A null answer on the first question has nothing to pop; a POSITIVE result loops
                // back to question 1, and anything else ends the survey with nothing logged.
                if (dialogs.showDialog(null, QuitSurveyDialog) != DialogResult.POSITIVE) return
            } else
                responses.removeLast()
        }

        val errorReporter = ErrorReporter
        // An SQLException stops the loop at the failing entry, so later answers are not written,
        // but the flow still goes on to the feedback step. Each entry gets an empty text field and
        // its own id.
        try {
            for (response in responses) {
                logger.log(
                    LogEntry(
                        response.questionType,
                        "",
                        response.answer,
                        System.currentTimeMillis(),
                        idGenerator.nextId()
                    )
                )
            }
        } catch (e: SQLException) {
            errorReporter.report(e)
        }

        // CLOSE_SURVEY ends here; GO_TO_LAST_QUESTION never reaches this point because it does not
        // break the loop.
        if (action != SurveyAction.SUBMIT_FREEFORM_FEEDBACK) return

        val freeformFeedback = askFreeformFeedback()

        if (freeformFeedback != null) {
            dialogs.launchDialog(FeedbackThanksDialog)
            // Type 10 with answer 8 marks the free-text entry. This call is outside the try, so an
            // SQLException here reaches the caller, and the thanks dialog has already been
            // launched by then.
            logger.log(LogEntry(10, freeformFeedback, 8, System.currentTimeMillis(), idGenerator.nextId()))
        }
    }

    /**
     * An empty result from the choice dialog maps to GO_TO_LAST_QUESTION.
     */
    suspend fun nextAction(): SurveyAction {
        return dialogs
            .askQuestion(SurveyCompleteAction.INSTANCE as QuestionDialog<SurveyAction>.() -> Unit)
            .firstOrNull() ?: SurveyAction.GO_TO_LAST_QUESTION
    }

    /**
     * Shown after free-form feedback has been entered.
     */
    private object FeedbackThanksDialog : (DialogBuilder) -> Unit {
        override fun invoke(dialog: DialogBuilder) {
            dialog.setSubtitle("Additional Feedback Submitted")
            dialog.addMessage("Thank you.")
            dialog.setTitleText("Close")
        }
    }

    /**
     * Shown when the first question is left unanswered; runSurvey continues only on a POSITIVE
     * result.
     */
    private object QuitSurveyDialog : (DialogBuilder) -> Unit {
        override fun invoke(dialog: DialogBuilder) {
            dialog.setSubtitle("Quit Survey?")
            dialog.addMessage("The survey will take less than five minutes.")
            dialog.setTitleText("Resume")
            dialog.setNegativeButton("Quit")
        }
    }

    /**
     * Opening dialog used by confirmQuit; only its positive result starts the questions.
     */
    private object MorningModeSurvey : (DialogBuilder) -> Unit {
        override fun invoke(dialog: DialogBuilder) {
            dialog.setSubtitle("Morning Mode Survey")
            dialog.addMessage("Thank you for testing morning mode. Can you give us short feedback about it? It’ll take less than 5 minutes. This survey is part of the Digital Wellbeing Initiative.")
            dialog.setTitleText("Sure")
            dialog.setNegativeButton("No thanks")
        }
    }

    /**
     * Asks for multi-line text; FeedbackValidator gets the shared holder, so askFreeformFeedback
     * can read the submitted text after the dialog ends.
     */
    private class FreeFormFeedbackDialog(private val value: Ref.ObjectRef<String>) : (DialogBuilder) -> Unit {
        override fun invoke(dialog: DialogBuilder) {
            dialog.setSubtitle("Free-Form Feedback")
            dialog.setEditText(
                icon = ContextCompat.getDrawable(dialog.context, R.drawable.ic_message_24dp),
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                autoFocus = true,
                buttonText = R.string.button_submit,
                validator = FeedbackValidator(value)
            )
        }
    }
}
