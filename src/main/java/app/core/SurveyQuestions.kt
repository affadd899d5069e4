package app.core

import dralalio.launcher.dialog.DialogBuilder

/**
 * The morning-mode survey's eight questions, in order. The first five are the question lambdas
 * the code holds; the last three are plain closing questions in the same form (answers 8 and up).
 */
@Suppress("UNCHECKED_CAST")
private fun question(content: Any) = content as DialogBuilder.DialogOption<Int>.() -> Unit

/**
 * These casts check only that each object is a one-argument function. The receiver and result
 * types go unchecked until the question runs.
 */
val Question1Content = question(MorningModeFrequencyLambda.instance)
val Question2Content = question(MorningModeFeedback.INSTANCE)
val Question3Content = question(MorningModeFeedbackStep.INSTANCE)
val Question4Content = question(ReminderSurveyInitializer.INSTANCE)
val Question5Content = question(ScheduleQuestionAction.INSTANCE)

/**
 * Answers 8, 9 and 10 run from worst to best, here and in question 7. Keep these values in step
 * with the first five questions' numbering.
 */
val Question6Content: DialogBuilder.DialogOption<Int>.() -> Unit = {
    setQuestion("How easy was it to set up morning mode?", false)
    addOption(8, "Hard")
    addOption(9, "Okay")
    addOption(10, "Easy")
}

val Question7Content: DialogBuilder.DialogOption<Int>.() -> Unit = {
    setQuestion("Overall, how satisfied are you with morning mode?", false)
    addOption(8, "Not satisfied")
    addOption(9, "Somewhat satisfied")
    addOption(10, "Very satisfied")
}

val Question8Content: DialogBuilder.DialogOption<Int>.() -> Unit = {
    setQuestion("Will you keep using morning mode?", false)
    addOption(8, "Yes")
    addOption(9, "No")
    addOption(10, "I\u2019m not sure")
}
