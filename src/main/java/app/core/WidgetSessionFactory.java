/*
 * Builds a Flow that combines a WidgetManager, a Session and Bindings from the ComponentHolder
 * with an EntryCache over a Widget supplier.
 */
package app.core;

import dralalio.launcher.widget.Widget;
import dralalio.launcher.widget.WidgetManager;

public final class WidgetSessionFactory extends AbstractFactory implements FactoryFunction {

    public static final WidgetSessionFactory INSTANCE = new WidgetSessionFactory();

    @Override
    public final Object create(Object obj, Object obj2) {
        ComponentHolder componentHolder = (ComponentHolder) obj;
        CreationParams creationParams = (CreationParams) obj2;
        return new Flow((WidgetManager) componentHolder.resolve(null, Key.of(WidgetManager.class), null),
            new EntryCache<>(() -> (Widget) componentHolder.resolve(null, Key.of(Widget.class), null)),
            (Session) componentHolder.resolve(null, Key.of(Session.class), null),
            (Bindings) componentHolder.resolve(null, Key.of(Bindings.class), null));
    }

    public WidgetSessionFactory() {
        super(2);
    }
}
