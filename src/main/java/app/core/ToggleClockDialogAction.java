/*
 * Works as a callback that receives a DialogBuilder2, sets its message and tutorial-image layout,
 * adds two buttons, and returns the unit value because its work is done on the builder.
 */
package app.core;

import android.content.SharedPreferences;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogBuilder2;

/**
 * Fills a DialogBuilder2 with the clock-replacement prompt. The button labels follow the current
 * enabled state.
 */
public final class ToggleClockDialogAction extends AbstractFactory implements Function1 {
    public final boolean enabled;
    public final SharedPreferences preferences;

    public ToggleClockDialogAction(boolean z, SharedPreferences sharedPreferences) {
        super(1);
        this.enabled = z;
        this.preferences = sharedPreferences;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder2 builder = (DialogBuilder2) obj;
        boolean z = this.enabled;
        builder.setMessageRes(R.string.widget_replace_clock);
        builder.setLayoutRes(R.layout.widget_dialog_content, new DrawableContent(R.drawable.widget_replace_clock_tutorial));
        // With enabled true the buttons read disable and keep enabled; with false, enable and keep
        // disabled. The positive button's callback gets the preferences and the current flag.
        DialogBuilder2.Defaults.applyButton(builder, z ? R.string.button_disable : R.string.button_enable, false, false, false, new ToggleClockCallback(this.preferences, z, null), 30);
        DialogBuilder2.Defaults.applyNegativeButton(builder, z ? R.string.button_keep_enabled : R.string.button_keep_disabled, null, 6);
        return UnitValue.INSTANCE;
    }
}
