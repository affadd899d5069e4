/*
 * Fills a dialog option with a question about morning mode notifications and four answer choices,
 * then returns the unit result. A shared INSTANCE is provided alongside the public constructor.
 */
package app.core;

import dralalio.launcher.dialog.DialogBuilder;

public final class MorningModeFeedbackStep extends LambdaBase implements SingleArgFunction {
  public static final MorningModeFeedbackStep INSTANCE = new MorningModeFeedbackStep();

  public MorningModeFeedbackStep() {
    super(1);
  }

  @Override
  public final Object invoke(Object o) {
    // The cast throws ClassCastException if the argument is not a DialogOption.
    DialogBuilder.DialogOption option = (DialogBuilder.DialogOption) o;
    option.setTitle("How much did the morning mode notifications help you limit unwanted phone usage?", false);
    // Each answer gets its own id from 8 to 11; all the other arguments are the same for the four
    // choices.
    DialogBuilder.DialogOption.addOption(option, 8, 0, "Not at all", 0, null, null, false, 250);
    DialogBuilder.DialogOption.addOption(option, 9, 0, "Maybe a bit", 0, null, null, false, 250);
    DialogBuilder.DialogOption.addOption(option, 10, 0, "It helped me", 0, null, null, false, 250);
    DialogBuilder.DialogOption.addOption(option, 11, 0, "I\u2019m not sure", 0, null, null, false, 250);
    return UnitResult.VALUE;
  }
}
