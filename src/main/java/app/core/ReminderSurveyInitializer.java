/*
 * Fills a dialog with a single-choice survey on how much the morning mode launch reminder limited
 * unwanted phone usage. It sets the title and then adds four answers, each with its own leading
 * value from 8 through 11 and otherwise identical arguments. The one-argument function is shared
 * through INSTANCE and returns Unit.
 */
package app.core;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogBuilder.DialogOption;

public final class ReminderSurveyInitializer extends Lambda implements Function1 {
    public final static ReminderSurveyInitializer INSTANCE = new ReminderSurveyInitializer();

    public ReminderSurveyInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a DialogOption, or this cast throws ClassCastException.
        DialogOption dialogOption = (DialogOption) obj;
        dialogOption.setTitle("How much did the morning mode app launch reminder help you limit unwanted phone usage?", false);
        DialogOption.addChoice$default(dialogOption, 8, 0, "Not at all", 0, null, null, false, 250);
        DialogOption.addChoice$default(dialogOption, 9, 0, "Maybe a bit", 0, null, null, false, 250);
        DialogOption.addChoice$default(dialogOption, 10, 0, "It helped me", 0, null, null, false, 250);
        DialogOption.addChoice$default(dialogOption, 11, 0, "I’m not sure", 0, null, null, false, 250);
        return Unit.INSTANCE;
    }
}
