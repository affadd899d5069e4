/*
 * Pulls the shared services from the component holder and wires a new PinnedShortcutRepository
 * from them and from parts built fresh on each create call.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;

import dralalio.launcher.savesystem.Database;
import kotlinx.coroutines.CoroutineScope;

/** Builds the {@link ShortcutRepository} that ServiceModule binds: the {@link PinnedShortcutRepository}. */
public final class ShortcutRepositoryFactory implements Definition {
    public static final ShortcutRepositoryFactory INSTANCE = new ShortcutRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder must be a ComponentHolder, or this cast throws.
        ComponentHolder h = (ComponentHolder) holder;
        // Each lookup is by class key, and its result is cast to that class.
        Context context = (Context) h.get(null, Key.of(Context.class), null);
        CoroutineScope scope = (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null);
        SettingsStore users = (SettingsStore) h.get(null, Key.of(SettingsStore.class), null);
        ItemRepository items = (ItemRepository) h.get(null, Key.of(ItemRepository.class), null);
        SharedPreferences preferences = (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null);
        // One ShortcutItemFactory fills the four roles passed below, and its LauncherApps also
        // feeds NougatUpdaterDependencies.
        ShortcutItemFactory factory = new ShortcutItemFactory((DataHost.Payload) h.get(null, Key.of(DataHost.Payload.class), null),
                context.getSystemService(LauncherApps.class));
        // The repository and the helpers built here share the same SettingsStore, item repository
        // and preferences instances. ShortcutBroadcastReceiver registers with the context in its
        // constructor, so building the repository starts the receipt of INSTALL_SHORTCUT
        // broadcasts.
        return new PinnedShortcutRepository(scope, (AppLifecycle) h.get(null, Key.of(AppLifecycle.class), null),
                new ProfileMonitor(new ProfileObserver(context)), users, items, preferences,
                new LauncherAppsHelper((Repository) h.get(null, Key.of(Repository.class), null), users, factory),
                new ShortcutTransactions(items, scope), ((Database) h.get(null, Key.of(Database.class), null)).shortcutDao(),
                (SesameIntegration) h.get(null, Key.of(SesameIntegration.class), null), new LauncherSettings(preferences),
                factory, factory, factory, factory, new IconRegistry(), new IconCacheWatcher(), new NougatUpdaterDependencies(factory.iconProvider),
                new ShortcutRowFactory(context, preferences, users), items, new ItemPlacer(items), new EditSessionProvider(),
                new ShortcutBroadcastReceiver(context), new DebouncerFactory());
    }
}
