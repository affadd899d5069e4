package app.core;

import static org.junit.Assert.assertNotNull;

import dralalio.launcher.widget.WidgetManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceModuleTest {
    @Test
    public void theContainerHoldsServiceModulesBindingsAndTheAppsOwnWinWhereBothBind() {
        // Lookups here go straight to the container's scope, with no activity involved.
        Scope container = ServiceLocator.scope(null);
        // Bound only by ServiceModule (ImageLoaderFactory).
        ImageLoader loader = (ImageLoader) container.get(null, Key.of(ImageLoader.class), null);
        // A non-null coilLoader shows the factory built the loader.
        assertNotNull(loader.coilLoader);
        // Bound by both: the app's own binding hands on the lifecycle that bind results come through.
        WidgetManager widgets = (WidgetManager) container.get(null, Key.of(WidgetManager.class), null);
        // A non-null appLifecycle shows the app's own binding was the one used.
        assertNotNull(widgets.appLifecycle);
    }
}
