/*
 * Builds the container registry for the whole app. Each bind pairs a type key with a definition
 * lambda that, when run, pulls its own dependencies from the ComponentHolder it is given and
 * constructs the object. Because the lookups sit inside the lambdas, a definition may name a type
 * registered further down, as TaskScope does with Navigator. Several definitions defer a lookup
 * behind a lazy or a supplier until first use, which breaks the cycle AppSettings, ItemRepository,
 * LauncherModel, AppSettings. Most types go through the private helper; three go straight to
 * Bindings.bind.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.preference.PreferenceManager;

import dralalio.launcher.core.CacheController;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.dialog.DialogManagerImpl;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.Widget;
import dralalio.launcher.widget.WidgetManager;
import dralalio.launcher.lock_screen.LockScreenController;
import dralalio.launcher.notification.MediaTrackerContract;
import dralalio.launcher.notification.NotificationDotsManager;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The container's module for the app itself: preferences, remote config from local defaults and
 * local event tracking, storage, the pin flow's services and the dialog layer.
 */
public final class AppBindings {
    /**
     * Only the static create is meant to be used; the private constructor keeps the class from
     * being instantiated.
     */
    private AppBindings() {
    }

    /**
     * Each call builds a new Registry, and every definition captures the given context, which is
     * handed on to platform services, preference lookups and CacheController's component-callback
     * registration.
     */
    public static Registry create(Context context) {
        Registry registry = new Registry(false);
        // Every SharedPreferences lookup below resolves this key, so all consumers read the
        // default preferences of the captured context, including the keys for calendar events, the
        // backend URL and the icon-pack and lock settings.
        bind(registry, SharedPreferences.class, (holder, params) -> PreferenceManager.getDefaultSharedPreferences(context));
        // The SettingsStore is a UserProfileManager with its own ProfileObserver; the Repository,
        // ItemActionHandler, TaskScope, SesameIntegration and LauncherModel definitions all
        // resolve this key.
        bind(registry, SettingsStore.class, (holder, params) -> new UserProfileManager(context, new ProfileObserver(context)));
        bind(registry, ConfigStore.class, (holder, params) -> new LocalConfigStore());
        bind(registry, Tracker.class, (holder, params) -> new LocalTracker("app"));
        bind(registry, AppLifecycle.class, (holder, params) -> new AppLifecycle());
        // PermissionGate gets AppLifecycle through the holder rather than a fresh AppLifecycle, so
        // it receives whatever the container hands out for that key.
        bind(registry, PermissionRequester.class, (holder, params) -> new PermissionGate(
                (AppLifecycle) ((ComponentHolder) holder).get(null, Key.of(AppLifecycle.class), null)));
        bind(registry, Serializer.class, (holder, params) -> new Serializer());
        // The home page's screen dimensions (the favourites' top padding), which dialogs lay out with too.
        bind(registry, DialogFactory.class, (holder, params) -> new FavoritesPaddingController(context,
                (SharedPreferences) ((ComponentHolder) holder).get(null, Key.of(SharedPreferences.class), null),
                (FeedRepository) ((ComponentHolder) holder).get(null, Key.of(FeedRepository.class), null)));
        // DialogManagerImpl gets the DialogFactory binding, the FavoritesPaddingController above.
        // That one needs FeedRepository, so resolving DialogManager also builds FeedRepository,
        // but not ItemRepository, which FeedRepository only asks for on first use.
        bind(registry, DialogManager.class, (holder, params) -> new DialogManagerImpl(context,
                (DialogFactory) ((ComponentHolder) holder).get(null, Key.of(DialogFactory.class), null)));
        bind(registry, LauncherStateListener.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // DefaultLauncherPrompt receives remote config, preferences and the lifecycle, all
            // three resolved when this definition runs.
            return new DefaultLauncherPrompt(context, (ConfigStore) h.get(null, Key.of(ConfigStore.class), null),
                    (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (AppLifecycle) h.get(null, Key.of(AppLifecycle.class), null));
        });
        // LauncherModel, the item Payload, LaunchRunner, the icon-pack dialogs, Sesame and the
        // profile UserSyncer all resolve this one key instead of constructing a Database of their
        // own.
        bind(registry, Database.class, (holder, params) -> new Database(context));
        bind(registry, ShortcutRepository.class, ShortcutRepositoryFactory.INSTANCE);
        bind(registry, Repository.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // The SettingsStore is looked up once and passed both to ShortcutCallbackImpl and to
            // the PreferencesStoreImpl it wraps, so both work on the same store.
            SettingsStore users = (SettingsStore) h.get(null, Key.of(SettingsStore.class), null);
            return new ShortcutCallbackImpl(users, context, (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null),
                    new ShortcutInfoMapper(), new IconDataSource(), new PreferencesStoreImpl(context,
                    (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null), null, users));
        });
        // ItemRepository comes through a lazy, so its lookup waits for the first value access.
        // Without it, resolving FeedRepository, as the DialogFactory and ItemActionHandler
        // definitions do, would build LauncherModel and read the whole app list up front.
        bind(registry, FeedRepository.class, (holder, params) -> new FeedRepository(
                (SharedPreferences) ((ComponentHolder) holder).get(null, Key.of(SharedPreferences.class), null),
                LazyKt.lazy(() -> (ItemRepository) ((ComponentHolder) holder).get(null, Key.of(ItemRepository.class), null))));
        bind(registry, ScrollManager.class, (holder, params) -> new ScrollManager());
        bind(registry, GestureExcludeManager.class, (holder, params) -> new GestureExcludeManager());
        bind(registry, CrashReporter.class, CrashReporterFactory.INSTANCE);
        bind(registry, Renderer.class, RendererFactory.INSTANCE);
        bind(registry, ThemeManager.class, ThemeManagerFactory.INSTANCE);
        // MainScope runs on the main dispatcher, so coroutines launched through this scope,
        // AnalyticsTracker's rank counting among them, start there unless they switch context.
        bind(registry, CoroutineScope.class, (holder, params) -> CoroutineScopeKt.MainScope());
        bind(registry, WidgetManager.class, (holder, params) -> new WidgetManager(context,
                (AppLifecycle) ((ComponentHolder) holder).get(null, Key.of(AppLifecycle.class), null)));
        // The parts that new launcher items (such as a bound widget's tile) are made with.
        bind(registry, DataHost.Payload.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // The Payload's ItemLaunchLogger and Dispatcher are anonymous implementations with
            // empty bodies. It also gets a fresh Analytics over the context, and Database,
            // ConfigStore and the scope from their bindings.
            return new DataHost.Payload(context, new ItemLaunchLogger() {
            }, new IconCacheWatcher(), (Database) h.get(null, Key.of(Database.class), null),
                    (ConfigStore) h.get(null, Key.of(ConfigStore.class), null), new Dispatcher() {
            }, new IconShapeManager(), (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null), new Analytics(context));
        });
        bind(registry, Widget.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // Widget is assembled from three bindings. Payload itself pulls in Database,
            // ConfigStore and the scope, so resolving Widget builds all of them too.
            return new Widget((WidgetManager) h.get(null, Key.of(WidgetManager.class), null),
                    (DataHost.Payload) h.get(null, Key.of(DataHost.Payload.class), null),
                    (CrashReporter) h.get(null, Key.of(CrashReporter.class), null));
        });
        bind(registry, Session.class, (holder, params) -> new Session());
        // Bindings is both a bound type here, built with the CrashReporter, and the class whose
        // static bind registers every entry in this method.
        bind(registry, Bindings.class, (holder, params) -> new Bindings(context,
                (CrashReporter) ((ComponentHolder) holder).get(null, Key.of(CrashReporter.class), null)));
        // ItemOptions reads both the widget manager and the error handler from this Flow binding.
        bind(registry, Flow.class, WidgetSessionFactory.INSTANCE);
        // The billing store comes from BillingHolder for this context. The ProStatus and
        // SheetState definitions resolve this ViewHost key, and SheetState casts the result to
        // PurchaseManager, so this binding has to keep returning a PurchaseManager.
        bind(registry, ViewHost.class, (holder, params) -> new PurchaseManager(context, BillingHolder.getInstance(context).store,
                (SharedPreferences) ((ComponentHolder) holder).get(null, Key.of(SharedPreferences.class), null)));
        // Returns the ViewHost binding's object unchanged. Every ProStatus consumer casts it to
        // ProStatus, so whatever ViewHost resolves to must implement that interface too.
        bind(registry, ProStatus.class, (holder, params) -> ((ComponentHolder) holder).get(null, Key.of(ViewHost.class), null));
        bind(registry, AccessController.class, (holder, params) -> new AccessController());
        bind(registry, AccessService.class, (holder, params) -> new AccessService(
                (AccessController) ((ComponentHolder) holder).get(null, Key.of(AccessController.class), null)));
        bind(registry, HomeStateController.class, (holder, params) -> new HomeStateController());
        // The lock action's other gate is the Pro status (TaskScope asks the same type isPremium); it is read when asked.
        bind(registry, EventTracker.class, (holder, params) -> (EventTracker) () ->
                ((ProStatus) ((ComponentHolder) holder).get(null, Key.of(ProStatus.class), null)).isPro());
        // The notification dots manager is bound under MediaTrackerContract; PopupWidgetController
        // resolves the same key for its Worker and its LayoutInfo.
        bind(registry, MediaTrackerContract.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            return new NotificationDotsManager(context, (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (AppLifecycle) h.get(null, Key.of(AppLifecycle.class), null),
                    (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null));
        });
        // The home pages' controllers (the now-playing card's long press asks its page's); ServiceModule's
        // LauncherDefinition would first look up types the app doesn't bind, which LauncherPresenter doesn't use.
        bind(registry, SessionRepository.class, (holder, params) -> new LauncherPresenter());
        bind(registry, LaunchLock.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // HomeStateController comes through a lazy, so it is looked up only when the lock
            // controller first reads it, not when LaunchLock is resolved from ItemActionHandler.
            return new LockScreenController((CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null), context,
                    (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (EventTracker) h.get(null, Key.of(EventTracker.class), null),
                    (DialogManager) h.get(null, Key.of(DialogManager.class), null),
                    LazyKt.lazy(() -> (HomeStateController) h.get(null, Key.of(HomeStateController.class), null)));
        });
        // In the tracker, ItemRepository is read only when an opened app's rank is counted, so the
        // lazy keeps resolving AnalyticsTracker from building LauncherModel.
        bind(registry, AnalyticsTracker.class, (holder, params) -> new AnalyticsTracker(
                (Tracker) ((ComponentHolder) holder).get(null, Key.of(Tracker.class), null),
                (CoroutineScope) ((ComponentHolder) holder).get(null, Key.of(CoroutineScope.class), null),
                LazyKt.lazy(() -> (ItemRepository) ((ComponentHolder) holder).get(null, Key.of(ItemRepository.class), null))));
        // Opening items: apps, shortcuts, Sesame actions and the system actions.
        bind(registry, ItemActionHandler.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // One CrashReporter lookup is handed both to LaunchRunner and to ShortcutActionHandler
            // itself.
            CrashReporter crashes = (CrashReporter) h.get(null, Key.of(CrashReporter.class), null);
            // The shortcut starter is a lambda that resolves Repository each time a shortcut
            // starts, and LauncherModelProvider gets a supplier, so LauncherModel is looked up
            // only when the provider is asked. FolderOpener's DialogQueue is built here, a
            // separate instance from the one AppListBuilder gets.
            return new ShortcutActionHandler(context, (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null),
                    (DialogManager) h.get(null, Key.of(DialogManager.class), null), new LaunchRouter(context),
                    new LaunchFailureHelper(context), (AnalyticsTracker) h.get(null, Key.of(AnalyticsTracker.class), null),
                    new LaunchRunner(context, (Database) h.get(null, Key.of(Database.class), null), crashes),
                    (packageName, id, bounds, options, user) -> ((Repository) h.get(null, Key.of(Repository.class), null))
                            .startShortcut(packageName, id, bounds, options, user), crashes, new IntentLauncher(context),
                    (ShortcutRepository) h.get(null, Key.of(ShortcutRepository.class), null),
                    (SettingsStore) h.get(null, Key.of(SettingsStore.class), null),
                    new FolderOpener((FeedRepository) h.get(null, Key.of(FeedRepository.class), null),
                            new DialogQueue(context, (DialogManager) h.get(null, Key.of(DialogManager.class), null),
                                    (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null))),
                    (LaunchLock) h.get(null, Key.of(LaunchLock.class), null), new PopupProvider(context),
                    new PhonePermissionGate(context, (AppLifecycle) h.get(null, Key.of(AppLifecycle.class), null)),
                    new UsageReminderSettings(context, (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null)),
                    new LauncherModelProvider(() -> (LauncherModel) h.get(null, Key.of(LauncherModel.class), null)));
        });
        bind(registry, NetworkClient.class, (holder, params) -> new NetworkClient());
        bind(registry, ThemeProvider.class, (holder, params) -> new ThemeProvider());
        bind(registry, SurveyLog.class, (holder, params) -> new SurveyLog(context));
        bind(registry, ReviewManager.class, (holder, params) -> new ReviewManager(new StoreReviewService(), context.getPackageName()));
        bind(registry, ReportPrefs.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            return new ReportPrefs((SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null),
                    (DialogManager) h.get(null, Key.of(DialogManager.class), null));
        });
        bind(registry, SurveyFlow.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // The SurveyLog is resolved once and passed as both the second and the third
            // SurveyFlow argument, so the flow works with a single log instance for both.
            SurveyLog log = (SurveyLog) h.get(null, Key.of(SurveyLog.class), null);
            return new SurveyFlow((DialogManager) h.get(null, Key.of(DialogManager.class), null), log, log);
        });
        // Icon packs: the installed ones, the applied one (its caches dropped when memory runs low).
        bind(registry, CacheController.class, (holder, params) -> {
            CacheController controller = new CacheController();
            // The registration happens when this definition runs, before the controller is
            // returned, so it receives the context's ComponentCallbacks (configuration and memory
            // events) from then on.
            context.registerComponentCallbacks(controller);
            return controller;
        });
        // IconAssistant, Scheduler and TaskScope all resolve this IconPackManager key.
        bind(registry, IconPackManager.class, IconPackManagerFactory.INSTANCE);
        bind(registry, IconPackRepository.class, (holder, params) -> new IconPackRepository(context));
        bind(registry, IconAssistant.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // One DialogManager lookup is shared by IconAssistant and its PackageTracker. The
            // tracker also gets ProStatus and ViewHost, and both resolve to the PurchaseManager
            // binding.
            DialogManager dialogs = (DialogManager) h.get(null, Key.of(DialogManager.class), null);
            return new IconAssistant(context, (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (IconPackManager) h.get(null, Key.of(IconPackManager.class), null),
                    (IconPackRepository) h.get(null, Key.of(IconPackRepository.class), null), dialogs, new IconAssistant.PackageTracker(context,
                    (ProStatus) h.get(null, Key.of(ProStatus.class), null), dialogs, (ViewHost) h.get(null, Key.of(ViewHost.class), null)));
        });
        // The icon-pack screens: the pack setting, the assistant's view of the pack, and their controller.
        bind(registry, Scheduler.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            return new Scheduler((IconPackManager) h.get(null, Key.of(IconPackManager.class), null),
                    (IconPackRepository) h.get(null, Key.of(IconPackRepository.class), null), (ProStatus) h.get(null, Key.of(ProStatus.class), null));
        });
        bind(registry, TaskScope.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // Each dependency is resolved once and fanned out. The manager reaches
            // IconAssistantMonitor, IconPackDialogDependencies and ReplacementDependencies; the
            // repository reaches TaskScope and the latter two; preferences and ViewHost reach
            // TaskScope and the dialog dependencies.
            IconPackManager manager = (IconPackManager) h.get(null, Key.of(IconPackManager.class), null);
            IconPackRepository packs = (IconPackRepository) h.get(null, Key.of(IconPackRepository.class), null);
            IconAssistant assistant = (IconAssistant) h.get(null, Key.of(IconAssistant.class), null);
            SharedPreferences prefs = (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null);
            ViewHost purchases = (ViewHost) h.get(null, Key.of(ViewHost.class), null);
            CoroutineScope scope = (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null);
            // The CoroutineScope3 is a method reference to the scope's getCoroutineContext, so the
            // context is read from the MainScope each time it is called. Navigator and
            // PackageIdentifier are resolved here although they are bound further down.
            return new TaskScope((Scheduler) h.get(null, Key.of(Scheduler.class), null), (Navigator) h.get(null, Key.of(Navigator.class), null),
                    packs, new IconAssistantMonitor(context, manager), new TaskRunner(), context,
                    (DialogManager) h.get(null, Key.of(DialogManager.class), null), (SettingsStore) h.get(null, Key.of(SettingsStore.class), null),
                    (EventTracker) h.get(null, Key.of(EventTracker.class), null), purchases,
                    new IconPackDialogDependencies((Database) h.get(null, Key.of(Database.class), null), manager, packs, prefs, purchases,
                            (AnalyticsTracker) h.get(null, Key.of(AnalyticsTracker.class), null)),
                    (CoroutineScope3) scope::getCoroutineContext, assistant, prefs,
                    new ReplacementDependencies(assistant, manager, packs, (PackageIdentifier) h.get(null, Key.of(PackageIdentifier.class), null)),
                    new Archive(), ErrorReporter.INSTANCE, new AppFilter());
        });
        // The Pro screen: remote config for its sheets, the plans and purchase state at each opening, its plan sheet.
        bind(registry, DataSource.class, (holder, params) -> new DataSource((ConfigStore) ((ComponentHolder) holder).get(null, Key.of(ConfigStore.class), null)));
        // SheetState is taken from the PurchaseManager's sheetState() each time this definition
        // runs, through a cast of the ViewHost binding.
        Bindings.bind(new BindingRequest<>(Routing.router, Keys.keyOf(SheetHost.SheetState.class), (Definition) (holder, params) ->
                ((PurchaseManager) ((ComponentHolder) holder).get(null, Key.of(ViewHost.class), null)).sheetState(), 0), registry);
        // DialogPresenter is built by DialogDefinition's single instance. Like SheetState and
        // AppConfig, it is registered with 0 as the last BindingRequest argument, where the
        // private helper passes 1.
        Bindings.bind(new BindingRequest<>(Routing.router, Keys.keyOf(DialogPresenter.class), DialogDefinition.INSTANCE, 0), registry);
        // The app's backend (external checkout) at the backend_base_url setting, read at each use.
        Bindings.bind(new BindingRequest<>(Routing.router, Keys.keyOf(AppConfig.class), (Definition) (holder, params) -> new AppConfig(new AppConfig.Server(
                ((SharedPreferences) ((ComponentHolder) holder).get(null, Key.of(SharedPreferences.class), null)).getString("backend_base_url", ""))), 0), registry);
        // PurchaseGateway pairs the NetworkClient with AccessService, whose AccessController comes
        // from its own binding.
        bind(registry, PurchaseGateway.class, (holder, params) -> new PurchaseGateway((NetworkClient) ((ComponentHolder) holder).get(null, Key.of(NetworkClient.class), null),
                (AccessService) ((ComponentHolder) holder).get(null, Key.of(AccessService.class), null)));
        // Sesame: its integration (connects while the Sesame app is installed, Pro is active and the user enabled it).
        bind(registry, ItemViewBinder.class, (holder, params) -> new ItemViewBinder(context));
        bind(registry, Navigator.class, (holder, params) -> new Navigator(context));
        bind(registry, AppSettings.class, (holder, params) -> {
            AppSettings settings = new AppSettings();
            // The model is set after construction as a lazy ItemRepository lookup. LauncherModel's
            // definition resolves AppSettings for its UserSyncer, so a direct lookup here would
            // re-enter LauncherModel's construction.
            settings.model = LazyKt.lazy(() -> (ItemRepository) ((ComponentHolder) holder).get(null, Key.of(ItemRepository.class), null));
            return settings;
        });
        bind(registry, SesameIntegration.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            // The Sesame integration takes ten bindings plus the context, all resolved when this
            // definition runs.
            return new SesameIntegration((ItemViewBinder) h.get(null, Key.of(ItemViewBinder.class), null),
                    (Navigator) h.get(null, Key.of(Navigator.class), null), (SettingsStore) h.get(null, Key.of(SettingsStore.class), null),
                    (DialogManager) h.get(null, Key.of(DialogManager.class), null), (Database) h.get(null, Key.of(Database.class), null),
                    (AppSettings) h.get(null, Key.of(AppSettings.class), null), context,
                    (PermissionChecker) h.get(null, Key.of(PermissionChecker.class), null), (ViewHost) h.get(null, Key.of(ViewHost.class), null),
                    (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null), (ShortcutMapper) h.get(null, Key.of(ShortcutMapper.class), null));
        });
        // The app drawer: its search page goes on the home screen's page stack when search opens.
        bind(registry, PackageIdentifier.class, (holder, params) -> new PackageIdentifier());
        bind(registry, b.DrawerPages.class, (holder, params) -> b.DrawerPages.create(context, (ComponentHolder) holder));
        // The app list: the installed apps as stored, pinned shortcuts and widget tiles (LauncherModel).
        bind(registry, LauncherModel.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            Database db = (Database) h.get(null, Key.of(Database.class), null);
            DataHost.Payload payload = (DataHost.Payload) h.get(null, Key.of(DataHost.Payload.class), null);
            // Preferences reads the stored launcher state from the shared Database; its activities
            // list decides below whether the model is filled from the installed apps.
            Preferences state = new Preferences(db);
            // The ActivityRequestFactory, ShortcutItemFactory, CallbackHolder and Notifier share
            // the one Payload looked up above, and ShortcutItemFactory also gets the platform
            // LauncherApps service.
            LauncherModel model = new LauncherModel(state, new ActivityRequestFactory(payload),
                    new ShortcutItemFactory(payload, context.getSystemService(LauncherApps.class)),
                    new CallbackHolder(new LauncherItem.Dependencies(payload)), new Notifier(payload),
                    (ConfigStore) h.get(null, Key.of(ConfigStore.class), null), (Navigator) h.get(null, Key.of(Navigator.class), null), db,
                    (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                    (SettingsStore) h.get(null, Key.of(SettingsStore.class), null),
                    new AppScopeHolder((CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null)));
            // At the first start nothing is stored yet: the list is read from the installed apps.
            if (state.activities.isEmpty()) model.reset();
            // The system's package events (every profile's) change the model's apps.
            PackageChangeListener apps = new PackageChangeListener(context, model,
                    (SettingsStore) h.get(null, Key.of(SettingsStore.class), null), (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null));
            ((Repository) h.get(null, Key.of(Repository.class), null)).setListener(apps);
            // Work profile changes sync the profiles' pinned shortcuts into the store (UserSyncer) and an added or removed profile's apps.
            new ProfileSync(context, new UserSyncer(new Clock3(new Mapper()), db, (AppSettings) h.get(null, Key.of(AppSettings.class), null),
                    new Analytics(context), (Repository) h.get(null, Key.of(Repository.class), null)), model,
                    (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null), apps);
            // The model is returned only after its reset check, its package listener on Repository
            // and its profile sync are set up, so the first resolver of LauncherModel or
            // ItemRepository gets it with those already attached.
            return model;
        });
        // An alias: whatever LauncherModel resolves to is handed out as ItemRepository, so every
        // lazy ItemRepository above ends up constructing LauncherModel on first use.
        bind(registry, ItemRepository.class, (holder, params) -> ((ComponentHolder) holder).get(null, Key.of(LauncherModel.class), null));
        // An item's popup (long-press): its shortcuts, its app's widgets (ShortcutListItem) and its notifications.
        bind(registry, ItemOptions.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            Flow flow = (Flow) h.get(null, Key.of(Flow.class), null);
            DataHost.Payload payload = (DataHost.Payload) h.get(null, Key.of(DataHost.Payload.class), null);
            // The sheet listener reports the captured context and ignores row changes, since its
            // onRowsChanged is empty.
            ItemListSection.Listener sheet = new ItemListSection.Listener() {
                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                public void onRowsChanged(ItemListSection section) {
                }
            };
            // Each run of this definition gives ItemOptions a new ItemStore, LaunchHistory,
            // IntentFactory and SectionScope, the last around the shared scope.
            return new ItemOptions(sheet, flow.getWidgetManager(), new ShortcutDeps(context, new ItemStore(), new LauncherItem.Host() {
            }, payload), new MenuItemFactory(payload), flow, new SectionScope((CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null)),
                    new LaunchHistory(), null, flow.getErrorHandler(), new IntentFactory(context));
        });
        bind(registry, PopupWidgetController.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            DialogManager dialogs = (DialogManager) h.get(null, Key.of(DialogManager.class), null);
            MediaTrackerContract tracker = (MediaTrackerContract) h.get(null, Key.of(MediaTrackerContract.class), null);
            DataHost.Payload payload = (DataHost.Payload) h.get(null, Key.of(DataHost.Payload.class), null);
            // One Worker over the MediaTrackerContract goes both to the controller and to the
            // ListLoader inside LayoutInfo, so both work through the same instance; the controller
            // and LayoutInfo each get their own new Config.
            Worker worker = new Worker(tracker);
            return new PopupWidgetController((FeedRepository) h.get(null, Key.of(FeedRepository.class), null),
                    (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null), dialogs,
                    new AppShortcuts((Repository) h.get(null, Key.of(Repository.class), null), payload),
                    (AnalyticsTracker) h.get(null, Key.of(AnalyticsTracker.class), null), (AppLifecycle) h.get(null, Key.of(AppLifecycle.class), null),
                    (PermissionChecker) h.get(null, Key.of(PermissionChecker.class), null), worker,
                    new LayoutInfo(new ListConfig(dialogs), tracker, new ListLoader(worker), new ItemUpdater(), new ItemFactory(null, 0L),
                            new LoadParams(null, null, 0L, null, java.util.Collections.emptyList(), false), new Config(), new LayoutHelper(), new ViewBinder()),
                    new Config());
        });
        // The popup's "add to category" options: music, hide, the folders and a new folder (AppListBuilder).
        bind(registry, AppListBuilder.class, (holder, params) -> {
            ComponentHolder h = (ComponentHolder) holder;
            CoroutineScope scope = (CoroutineScope) h.get(null, Key.of(CoroutineScope.class), null);
            // AppListBuilder resolves PopupWidgetController, which in turn pulls in
            // FeedRepository, Repository, the tracker and MediaTrackerContract. The scope looked
            // up above is passed both to AppListBuilder and to its DialogQueue.
            return new AppListBuilder(scope, (AppSettings) h.get(null, Key.of(AppSettings.class), null),
                    (FeedRepository) h.get(null, Key.of(FeedRepository.class), null), new Config(), new TaskRunner(),
                    (PopupWidgetController) h.get(null, Key.of(PopupWidgetController.class), null),
                    (PackageIdentifier) h.get(null, Key.of(PackageIdentifier.class), null),
                    new DialogQueue(context, (DialogManager) h.get(null, Key.of(DialogManager.class), null), scope));
        });
        return registry;
    }

    /**
     * Every single-type binding goes through here. The key is Keys.keyOf(type), the router is
     * Routing.router, and the last BindingRequest argument is 1, where the three direct calls in
     * create pass 0.
     */
    private static <T> void bind(Registry registry, Class<T> type, Definition definition) {
        Bindings.bind(new BindingRequest<>(Routing.router, Keys.keyOf(type), definition, 1), registry);
    }
}
