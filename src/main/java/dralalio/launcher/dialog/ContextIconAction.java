/*
 * A suspend lambda that builds a tinted icon for a Context. It loads the iconRes drawable and
 * wraps it in a TintedDrawable whose TintColor takes the tintRes colour. invoke copies the two
 * resource ids and the caller's continuation into a fresh instance, stores the context there, then
 * runs that instance's body straight away and returns its result.
 */
package dralalio.launcher.dialog;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function3;
import app.core.ResourceHolder;
import app.core.ResultKt;
import app.core.SuspendLambdaBase;
import app.core.TintColor;
import app.core.TintedDrawable;
import app.core.UnitValue;

public final class ContextIconAction extends SuspendLambdaBase implements Function3<Object, Object, Object, Object> {
    public Context p$0;
    public final int $iconRes;
    public final int $tintRes;

    public ContextIconAction(final int iconRes, final int tintRes, final Continuation<? super ContextIconAction> continuation) {
        super(3, (Continuation)continuation);
        this.$iconRes = iconRes;
        this.$tintRes = tintRes;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final LauncherScope launcherScope = (LauncherScope)o;
        final Context context = (Context)o2;
        final Continuation continuation = (Continuation)o3;
        final ContextIconAction contextIconAction = new ContextIconAction(this.$iconRes, this.$tintRes, continuation);
        contextIconAction.p$0 = context;
        return contextIconAction.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // p$0 is set only by invoke. Running invokeSuspend on an instance made directly by the
        // constructor would pass a null context to the resource calls.
        final Context $parent = this.p$0;
        final Object holder = ResourceHolder.INSTANCE;
        final Drawable drawable = ResourceHolder.drawables.getDrawable($parent, this.$iconRes);
        return new TintedDrawable($parent, drawable, new TintColor(-1, ResourceHolder.getColor($parent, this.$tintRes)));
    }
}
