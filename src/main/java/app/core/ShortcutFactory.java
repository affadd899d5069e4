/*
 * Builds ShortcutItem objects that share one set of injected dependencies. The constructor stores
 * six collaborators, and each createItem call combines them with per-item values such as package
 * name, position, label, component and icon mapper.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

public final class ShortcutFactory {
    public final ItemViewBinder first;
    public final Analytics second;
    public final Dispatcher third;
    public final ConfigStore fourth;
    public final AppSettings fifth;
    /**
     * Each item this factory creates gets this same preferences instance.
     */
    public final SharedPreferences sixth;

    public ShortcutFactory(ItemViewBinder itemViewBinder, Analytics analytics,
                           Dispatcher dispatcher, ConfigStore configStore,
                           AppSettings appSettings, SharedPreferences sharedPreferences) {
        super();
        this.first = itemViewBinder;
        this.second = analytics;
        this.third = dispatcher;
        this.fourth = configStore;
        this.fifth = appSettings;
        this.sixth = sharedPreferences;
    }

    /**
     * Each call returns a new ShortcutItem, passing the five per-item values first and then the
     * stored collaborators in field order.
     */
    public final ShortcutItem createItem(
            int id,
            String packageName,
            int position,
            String label,
            ComponentName componentName,
            Mapper<? super Context, ? extends Drawable> iconProvider) {
        return new ShortcutItem(
                packageName,
                position,
                label,
                componentName,
                iconProvider,
                this.first,
                this.second,
                this.third,
                this.fourth,
                this.fifth,
                this.sixth);
    }

}
