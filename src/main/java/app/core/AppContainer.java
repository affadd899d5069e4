/*
 * Declares access to components, a wallpaper holder and a registry; its Builder captures the
 * application context, the default widget component and a new widget registry.
 */
package app.core;

import android.content.Context;

public interface AppContainer {
    ComponentList getComponents();
    Component getComponent(ComponentKey key);
    WallpaperHolder getWallpaperHolder();
    Registry getRegistry();

    final class Builder {
        public final Context applicationContext;
        public final WidgetComponent component;
        public final WidgetRegistry registry;

        public Builder(Context item) {
            this.applicationContext = item.getApplicationContext();
            this.component = WidgetPreviewLoader.DEFAULT_COMPONENT;
            this.registry = new WidgetRegistry();
        }
    }
}
