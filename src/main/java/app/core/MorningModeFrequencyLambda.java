/*
 * Fills a dialog builder with a question on how often morning mode started on time and five answer
 * choices from Never to Always; invoke does all the work on its argument.
 */
package app.core;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogBuilder;

/**
 * Asks the user how often morning mode activates at the correct time.
 */
public final class MorningModeFrequencyLambda extends AbstractFactory implements Function1 {

    public static final MorningModeFrequencyLambda instance = new MorningModeFrequencyLambda();

    public MorningModeFrequencyLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        // Any argument that is not a DialogOption fails here with a ClassCastException.
        DialogBuilder.DialogOption dialogOption = (DialogBuilder.DialogOption) o;
        dialogOption.setTitle("How often did morning mode activate at the right time?", false);
        // Answers are added in order with consecutive ids 8 to 12, other arguments identical.
        DialogBuilder.DialogOption.addOption(dialogOption, 8, 0, "Never", 0, null, null, false, 250);
        DialogBuilder.DialogOption.addOption(dialogOption, 9, 0, "Almost never", 0, null, null, false, 250);
        DialogBuilder.DialogOption.addOption(dialogOption, 10, 0, "Every now and then", 0, null, null, false, 250);
        DialogBuilder.DialogOption.addOption(dialogOption, 11, 0, "Almost always", 0, null, null, false, 250);
        DialogBuilder.DialogOption.addOption(dialogOption, 12, 0, "Always", 0, null, null, false, 250);
        return Unit.INSTANCE;
    }
}
