/*
 * A click callback that either reports false to a toggle callback or runs a plain click callback,
 * chosen by a flag fixed at construction. Each call returns the shared unit value.
 */
package dralalio.launcher.dialog;

import android.view.View;

import app.core.Callback0;
import app.core.Callback1;
import app.core.LambdaBase;
import app.core.UnitValue;

public final class ConditionalClickAction extends LambdaBase implements Callback1 {
    public final boolean clearOnClick;
    public final Callback1<Boolean, UnitValue> onToggle;
    public final Callback0<UnitValue> onClick;

    @Override
    public final Object invoke(Object p1) {
        final View view;
        view = (View)p1;
        // Only one branch runs per click. With clearOnClick set, onClick is skipped even when
        // onToggle is null.
        if (this.clearOnClick) {
            if (this.onToggle != null) {
                this.onToggle.invoke(Boolean.valueOf(false));
            }
        } else if (onClick != null) {
            onClick.invoke();
        }
        return (Object)UnitValue.INSTANCE;
    }

    public ConditionalClickAction(final Callback0 onClick, final Callback1 onToggle, final boolean clearOnClick) {
        super(1);
        this.clearOnClick = clearOnClick;
        this.onToggle = onToggle;
        this.onClick = onClick;
    }
}
