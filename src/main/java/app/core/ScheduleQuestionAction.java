/*
 * Single-argument function that fills a DialogBuilder.DialogOption with a yes/no question about an
 * unusual daily schedule, adds a Yes and a No button, and returns the Unit value.
 */
package app.core;

import dralalio.launcher.dialog.DialogBuilder;

public final class ScheduleQuestionAction extends LambdaBase implements SingleArgFunction {
    public static final ScheduleQuestionAction INSTANCE = new ScheduleQuestionAction();

    public ScheduleQuestionAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder.DialogOption dialogOption = (DialogBuilder.DialogOption) obj;
        dialogOption.setTitle("Do you live by a very unusual schedule (e.g., working night shift)?", false);
        // The two buttons differ only in their second argument, 8 for Yes and 9 for No, and in
        // their label.
        DialogBuilder.DialogOption.addButton(dialogOption, 8, 0, "Yes", 0, null, null, false, 250);
        DialogBuilder.DialogOption.addButton(dialogOption, 9, 0, "No", 0, null, null, false, 250);
        return UnitValue.INSTANCE;
    }
}
