/*
 * A two-argument dialog callback that, on a positive result, opens the hidden apps screen. It
 * closes the menu, wraps the current hidden apps value in a DialogAction, clears the search,
 * navigates to that action and logs an analytics event.
 */
package app.core;

import dralalio.launcher.dialog.LauncherDialog;

public final class HiddenAppsMenuAction extends ArityLambda implements TwoArgFunction {
    public final LauncherViewModel state;

    public HiddenAppsMenuAction(final LauncherViewModel ViewModelState) {
        super(2);
        this.state = ViewModelState;
    }

    @Override
    public final Object invoke(final Object anyObject, final Object obj2) {
        final LauncherDialog dialog = (LauncherDialog) anyObject;
        // Any other result returns without touching the menu, search or navigation.
        if ((DialogResult) obj2 == DialogResult.POSITIVE) {
            this.state.menu
                    .close(true, 8L);
            final DialogAction dialogInfo = new DialogAction(
                    this.state.hiddenApps.value);
            this.state.search
                    .clear();
            this.state.navigator
                    .getValue().navigate(dialogInfo);
            AnalyticsTracker.Companion.logEvent(this.state.context, "menu_open_hidden_apps");
        }
        return UnitValue.INSTANCE;
    }
}
