/*
 * Two-argument factory that builds a NotificationManager from the ConfigStore found in a
 * ComponentHolder by class key, ignoring its second argument.
 */
package app.core;

public final class NotificationDefinition extends AbstractFactory implements Function2 {
    public static final NotificationDefinition INSTANCE = new NotificationDefinition();

    @Override
    public final Object invoke(Object holderArg, Object params) {
        ComponentHolder holder = (ComponentHolder) holderArg;
        return new NotificationManager((ConfigStore) holder.get(null, TypeKey.of(ConfigStore.class), null));
    }

    public NotificationDefinition() {
        super(2);
    }
}
