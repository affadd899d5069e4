/*
 * Packages a two-argument callback with a target and key so it can be run later without arguments:
 * invoke passes the target and the key's value to the callback, skips the call when the callback
 * is null, and returns Unit either way.
 */
package app.core;

import kotlin.Unit;

public final class DeferredInvocation extends AbstractFactory implements Provider {
    public final Function2<Target, String, Unit> callback;
    public final Target target;
    public final Target.Key key;

    @Override
    public final Object invoke() {
        Function2<Target, String, Unit> keys = this.callback;
        if (keys != null) {
            String value = this.key.value;
            keys.invoke(this.target, value);
        }
        return Unit.INSTANCE;
    }

    public DeferredInvocation(Function2<Target, String, Unit> function2, Target target, Target.Key key) {
        super(0);
        this.callback = function2;
        this.target = target;
        this.key = key;
    }
}
