/*
 * A one-argument callback that fills a DialogOption with a survey question about turning off
 * morning mode by hand. It adds five graded answers, from not annoying up to very annoying, plus
 * an unsure choice.
 */
package app.core;

import dralalio.launcher.dialog.DialogBuilder.DialogOption;

public final class MorningModeFeedback extends ArityLambda implements OneArgFunction {
    public static final MorningModeFeedback INSTANCE = new MorningModeFeedback();

    public MorningModeFeedback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        DialogOption u = (DialogOption) obj;
        u.setQuestion("How annoying was having to deactivate morning mode by hand?", false);
        // The five calls differ only in the number 8 through 12 and the label; every other
        // argument is the same, so a new answer follows the same pattern with the next number.
        DialogOption.addOption(u, 8, 0, "Not annoying", 0, null,
                null, false, 250);
        DialogOption.addOption(u, 9, 0, "A bit annoying", 0,
                null, null, false, 250);
        DialogOption.addOption(u, 10, 0, "Annoying", 0, null,
                null, false, 250);
        DialogOption.addOption(u, 11, 0, "Very annoying", 0,
                null, null, false, 250);
        DialogOption.addOption(u, 12, 0, "I’m not sure", 0,
                null, null, false, 250);
        return UnitValue.INSTANCE;
    }
}
