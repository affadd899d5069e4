/*
 * A function reference that calls onStop on a DefaultLauncherState. Its shared instance is passed
 * to forEachListener so each registered listener receives matching stop events.
 */
package dralalio.launcher.model;

import app.core.DefaultLauncherState;
import app.core.Function1;
import app.core.FunctionReference;
import kotlin.Unit;

public final class OnStopAdapter extends FunctionReference implements Function1 {
    public static final OnStopAdapter instance = new OnStopAdapter();

    @Override
    public final Object invoke(Object obj) {
        ((DefaultLauncherState) obj).onStop();
        return Unit.INSTANCE;
    }

    public OnStopAdapter() {
        super(1, DefaultLauncherState.class, "onStop", "onStop()V");
    }
}
