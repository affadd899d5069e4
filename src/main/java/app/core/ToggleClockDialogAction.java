package app.core;

import android.content.SharedPreferences;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogBuilder;

/**
 * Fills a DialogBuilder with the clock-replacement prompt. The button labels follow the current
 * enabled state.
 */
public final class ToggleClockDialogAction extends AbstractFactory implements Action {
    public final boolean enabled;
    public final SharedPreferences preferences;

    public ToggleClockDialogAction(boolean z, SharedPreferences sharedPreferences) {
        super(1);
        this.enabled = z;
        this.preferences = sharedPreferences;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder builder = (DialogBuilder) obj;
        boolean z = this.enabled;
        builder.setMessageRes(R.string.widget_replace_clock);
        builder.setPositiveButton(R.layout.widget_dialog_content, new DrawableContent(R.drawable.widget_replace_clock_tutorial));
        // Labels are inverted by state. When enabled, the buttons read Disable and Keep enabled;
        // when disabled, they read Enable and Keep disabled.
        DialogBuilder.Defaults.setContent(builder, z ? R.string.button_disable : R.string.button_enable, false, false, false, new ToggleClockCallback(this.preferences, z, null), 30);
        DialogBuilder.Defaults.showTextInput(builder, z ? R.string.button_keep_enabled : R.string.button_keep_disabled, null, 6);
        return UnitValue.INSTANCE;
    }
}
