/*
 * Runs the survey flow from the dependency container inside a live home activity, answers it by
 * clicking the dialog views, then reads the survey log's rows straight from its database. Each
 * helper idles the main looper after acting, so the next dialog is already shown when a test reads
 * its title. One test walks all eight questions with a back step; the other submits free-form
 * feedback after the last question.
 */
package app.core

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The morning-mode survey from the container, answered on the home screen's dialogs. */
@RunWith(RobolectricTestRunner::class)
class MorningModeSurveyTest {
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val log = GlobalContext.get().get<SurveyLog>()

    private fun idle() = shadowOf(home.mainLooper).idle()
    private fun text(id: Int) = home.container.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = home.container.findViewById<TextView>(id).performClick().also { idle() }

    /**
     * Clicks the first option row whose text equals the label; a missing label makes first throw
     * NoSuchElementException, failing the test.
     */
    private fun pick(label: String) {
        val list = home.container.findViewById<ViewGroup>(R.id.dialog_content)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        idle()
    }

    /**
     * Each row becomes type:text:answer, in insertion order by id, and use closes the cursor once
     * the sequence stops after the last row.
     */
    private fun rows(): List<String> = log.readableDatabase.rawQuery("SELECT type, text, answer FROM log ORDER BY id", null).use {
        generateSequence { if (it.moveToNext()) "${it.getInt(0)}:${it.getString(1)}:${it.getInt(2)}" else null }.toList()
    }

    private fun start() {
        // runSurvey suspends while each dialog waits for input, so it runs in the activity's
        // lifecycle scope instead of blocking the test thread.
        home.lifecycleScope.launch { GlobalContext.get().get<SurveyFlow>().runSurvey() }
        idle()
        assertEquals("Morning Mode Survey", text(R.id.dialog_title))
        click(R.id.dialog_positive_button)
    }

    @Test
    fun questionsComeInOrderBackStepsAndAnswersAreLogged() {
        start()
        assertEquals("Question 1/8", text(R.id.dialog_title))
        assertEquals("How often did morning mode activate at the right time?", text(R.id.dialog_message))
        pick("Never")
        assertEquals("Question 2/8", text(R.id.dialog_title))
        // Dismissing the second question's dialog steps back to the first question.
        home.dialogHolder!!.dismiss()
        idle()
        assertEquals("Question 1/8", text(R.id.dialog_title))
        for (answer in listOf("Always", "Annoying", "It helped me", "Not at all", "Yes", "Easy", "Very satisfied", "Yes")) pick(answer)
        assertEquals("Survey complete", text(R.id.dialog_title))
        pick("No thanks")
        // Exactly eight rows, types 2 through 9, one per question, so the first answer that was
        // stepped back from leaves no row of its own.
        assertEquals(listOf("2::12", "3::10", "4::10", "5::8", "6::8", "7::10", "8::10", "9::8"), rows())
    }

    @Test
    fun emptyFeedbackIsRefusedAndTheEntryIsLogged() {
        start()
        // Answers every question with its first option; the following Yes leads to the feedback
        // dialog.
        repeat(8) { pick(firstOption()) }
        pick("Yes")
        assertEquals("Free-Form Feedback", text(R.id.dialog_title))
        // The negative button submits the feedback here; with an empty field it only sets the
        // error.
        click(R.id.dialog_negative_button)
        assertEquals("Cannot submit empty message", home.container.findViewById<TextInputLayout>(R.id.text_input_layout).error.toString())
        home.container.findViewById<EditText>(R.id.text_input).setText("Works well")
        click(R.id.dialog_negative_button)
        assertEquals("Additional Feedback Submitted", text(R.id.dialog_title))
        assertEquals("10:Works well:8", rows().last())
    }

    private fun firstOption() = (home.container.findViewById<ViewGroup>(R.id.dialog_content).getChildAt(0) as TextView).text.toString()
}
