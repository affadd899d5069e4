/*
 * Builds a launcher WidgetManager from eleven collaborators resolved out of the ComponentHolder,
 * ranging from the Android Context and a DialogProvider to rendering and configuration objects.
 * create reads each dependency by class key and hands them positionally to the constructor, so
 * this list must track the order of the WidgetManager constructor's parameters.
 */
package app.core;

import android.content.Context;

import dralalio.launcher.dialog.DialogProvider;
import dralalio.launcher.widget.WidgetManager;

public final class WidgetManagerFactory extends AbstractFactory implements FactoryFunction {

    public static final WidgetManagerFactory INSTANCE = new WidgetManagerFactory();

    @Override
    public final Object create(Object obj, Object obj2) {
        ComponentHolder componentHolder = (ComponentHolder) obj;
        CreationParams creationParams = (CreationParams) obj2;
        // The eleven resolve calls run left to right, so an exception from any one lookup stops
        // the rest and no WidgetManager is created.
        return new WidgetManager((Context) componentHolder.resolve(null, Key.of(Context.class), null),
            (Analytics) componentHolder.resolve(null, Key.of(Analytics.class), null),
            (PermissionChecker) componentHolder.resolve(null, Key.of(PermissionChecker.class), null),
            (FeedRepository) componentHolder.resolve(null, Key.of(FeedRepository.class), null),
            (DataEncoder) componentHolder.resolve(null, Key.of(DataEncoder.class), null),
            (DialogProvider) componentHolder.resolve(null, Key.of(DialogProvider.class), null),
            (WorkScope) componentHolder.resolve(null, Key.of(WorkScope.class), null),
            (AppSettings) componentHolder.resolve(null, Key.of(AppSettings.class), null),
            (Controller) componentHolder.resolve(null, Key.of(Controller.class), null),
            (Renderer) componentHolder.resolve(null, Key.of(Renderer.class), null),
            (Config) componentHolder.resolve(null, Key.of(Config.class), null));
    }

    public WidgetManagerFactory() {
        super(2);
    }
}
