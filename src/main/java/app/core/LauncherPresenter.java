/*
 * Hands out one ItemController per page key: the first request for a page creates it, and later
 * requests return that same instance. The constructor's dependencies are kept as given and are not
 * used by the lookup.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The home screen's presenter as LauncherDefinition builds it: one controller a home page. */
public final class LauncherPresenter implements SessionRepository {
    public final Object[] dependencies;
    private final Map<PackageIdentifier, ItemController> controllers = new HashMap<>();

    public LauncherPresenter(Object... dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public synchronized ItemController getController(PackageIdentifier page) {
        // The method is synchronized, so two first requests for the same page cannot both miss the
        // map and create two controllers.
        ItemController controller = controllers.get(page);
        if (controller == null) {
            controller = new ItemController(page);
            controllers.put(page, controller);
        }
        return controller;
    }
}
