/*
 * Two-argument factory that builds a FeedManager from nine dependencies fetched from a
 * ComponentHolder by class key; params is never read.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

import app.core.SheetHost.SheetState;

public final class ManagerDefinition extends AbstractFactory implements Function2 {
    public static final ManagerDefinition INSTANCE = new ManagerDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        // A holder argument of any other type makes this cast throw ClassCastException.
        ComponentHolder holder = (ComponentHolder) holderArg;
        // Encoder2, CoroutineScope and SheetState are keys that other factories here also look up,
        // and NotificationManager is the type NotificationDefinition builds.
        return new FeedManager(
            (FeedSection.Payload) holder.get(null, TypeKey.of(FeedSection.Payload.class), null),
            (Encoder2) holder.get(null, TypeKey.of(Encoder2.class), null),
            (Dispatcher) holder.get(null, TypeKey.of(Dispatcher.class), null),
            (ConfigStore) holder.get(null, TypeKey.of(ConfigStore.class), null),
            (Action2) holder.get(null, TypeKey.of(Action2.class), null),
            (NotificationManager) holder.get(null, TypeKey.of(NotificationManager.class), null),
            (ActionHandler) holder.get(null, TypeKey.of(ActionHandler.class), null),
            (CoroutineScope) holder.get(null, TypeKey.of(CoroutineScope.class), null),
            (SheetState) holder.get(null, TypeKey.of(SheetState.class), null)
        );
    }

    public ManagerDefinition() {
        // Passes 2, the same count as invoke's parameters.
        super(2);
    }
}
