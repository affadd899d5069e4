/*
 * A function reference that calls onStart on a DefaultLauncherState. Its shared instance is passed
 * to forEachListener so each registered listener receives start events.
 */
package dralalio.launcher.model;

import app.core.DefaultLauncherState;
import app.core.Function1;
import app.core.FunctionReference;
import kotlin.Unit;

public final class OnStartAdapter extends FunctionReference implements Function1 {
    public static final OnStartAdapter instance = new OnStartAdapter();

    @Override
    public final Object invoke(Object obj) {
        ((DefaultLauncherState) obj).onStart();
        return Unit.INSTANCE;
    }

    public OnStartAdapter() {
        super(1, DefaultLauncherState.class, "onStart", "onStart()V");
    }
}
