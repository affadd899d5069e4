/*
 * Fills in the dialog shown when a survey is complete. It sets the title and the message, then
 * adds a "Yes" option tied to freeform feedback and a "No thanks" option tied to closing the
 * survey.
 */
package app.core;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogBuilder;

public final class SurveyCompleteAction extends Lambda implements Function1 {
    /**
     * It holds no state, so one shared instance can serve every call.
     */
    public static final SurveyCompleteAction INSTANCE = new SurveyCompleteAction();

    public SurveyCompleteAction() {
        // Declares an arity of one, matching the single dialog option argument.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder.DialogOption option = (DialogBuilder.DialogOption) obj;
        option.setTitle("Survey complete");
        option.setMessage("Thank you for participating. Do you have additional feedback or anything else you'd like to tell us?", false);

        DialogBuilder.DialogOption.addOption(option, SurveyFlow.SurveyAction.SUBMIT_FREEFORM_FEEDBACK, 0, "Yes", 0, null, null, false, 250);
        DialogBuilder.DialogOption.addOption(option, SurveyFlow.SurveyAction.CLOSE_SURVEY, 0, "No thanks", 0, null, null, false, 250);

        return Unit.INSTANCE;
    }
}
