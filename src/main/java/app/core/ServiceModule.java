/*
 * Registers a fixed list of component bindings into a Registry, and is shaped so that Kotlin code
 * can run it as a function taking that Registry. invoke forwards the registry to registerAll,
 * which walks one braced block per component in source order. Each block reads the INSTANCE object
 * of a factory or definition class and builds a key from a class literal. It hands both, together
 * with Routing.router and the registry, to Bindings.bind. The registry's pending flag is read
 * after every bind, and the returned Registration is added only while that flag is true; the class
 * holds no state of its own beyond INSTANCE.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Extending Kotlin's Lambda and implementing Function1 lets this object be passed wherever Kotlin
 * expects a function from Registry to Unit; such callers reach invoke below.
 */
public final class ServiceModule extends Lambda<Unit> implements Function1<Registry, Unit> {

    /**
     * Shared instance for callers. The class declares no instance fields, so this object and any
     * made through the public constructor behave the same way.
     */
    public static final ServiceModule INSTANCE = new ServiceModule();

    public ServiceModule() {
        // Lambda takes the function's arity, and 1 matches the single Registry parameter of
        // invoke.
        super(1);
    }

    // Binds every component to its factory on the router; while the registry is pending,
    // each resulting registration is also added to it.
    public final void registerAll(final Registry d) {
        {
            // Every component sits in its own braces so the next block can declare dep, k and b
            // again with different types; without the braces the repeated names would clash and
            // the method would not compile.
            final AppListRepositoryFactory dep = AppListRepositoryFactory.INSTANCE;
            // The generic argument of k names the same class as the literal handed to keyOf, here
            // AppListRepository.
            final Key<AppListRepository> k = Keys.keyOf(AppListRepository.class);
            // bind is given the registry d as well as the request, so anything it does to d
            // happens before this block reads the pending flag. The Registration it returns is the
            // only value this method ever adds to d.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            // When the flag is false the Registration is discarded: it is neither stored nor
            // returned by this method. A null d fails no later than this first isPending call,
            // since nothing earlier checks it.
            if (d.isPending()) d.add(b);
        }
        {
            final QuintServiceFactory dep = QuintServiceFactory.INSTANCE;
            // Here the key is made from QuintServiceImpl.class, not from a class named after
            // QuintServiceFactory, so the type argument of k is QuintServiceImpl as well.
            final Key<QuintServiceImpl> k = Keys.keyOf(QuintServiceImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            // The flag is read again after every bind rather than once at the start, so if it
            // changes partway through the method, only the blocks after the change see the new
            // value.
            if (d.isPending()) d.add(b);
        }
        {
            final IconCacheFactory dep = IconCacheFactory.INSTANCE;
            // d.add is called in block order; for example, when d stays pending, the IconCache
            // registration is added after the QuintServiceImpl one and before the
            // ScopedServiceImpl one.
            final Key<IconCache> k = Keys.keyOf(IconCache.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ScopedServiceFactory dep = ScopedServiceFactory.INSTANCE;
            // As in the Quint block, the key comes from ScopedServiceImpl.class while the object
            // passed is ScopedServiceFactory.
            final Key<ScopedServiceImpl> k = Keys.keyOf(ScopedServiceImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppComponentsFactory dep = AppComponentsFactory.INSTANCE;
            final Key<AppComponents> k = Keys.keyOf(AppComponents.class);
            // This method only passes dep along and calls no method on it, so nothing here decides
            // what the factory builds or when.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final IconPackManagerFactory dep = IconPackManagerFactory.INSTANCE;
            final Key<IconPackManager> k = Keys.keyOf(IconPackManager.class);
            // Routing.router is read afresh in every block, so each request carries whatever
            // object that field holds at the moment its block runs.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            // The object is taken from its INSTANCE field each time a block runs, so repeated
            // calls to registerAll pass the same objects again as long as those fields keep their
            // values.
            final WallpaperRepositoryFactory dep = WallpaperRepositoryFactory.INSTANCE;
            final Key<WallpaperRepository> k = Keys.keyOf(WallpaperRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ThemeManagerFactory dep = ThemeManagerFactory.INSTANCE;
            final Key<ThemeManager> k = Keys.keyOf(ThemeManager.class);
            // If bind throws here, registrations already added to d by the blocks above stay in
            // it, and none of the blocks below run, because nothing in this method catches the
            // exception.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FolderRepositoryFactory dep = FolderRepositoryFactory.INSTANCE;
            final Key<FolderRepository> k = Keys.keyOf(FolderRepository.class);
            // The diamond lets BindingRequest take its type argument from k and dep, so no block
            // spells it out.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DockControllerFactory dep = DockControllerFactory.INSTANCE;
            final Key<DockController> k = Keys.keyOf(DockController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SearchRepositoryFactory dep = SearchRepositoryFactory.INSTANCE;
            final Key<SearchRepository> k = Keys.keyOf(SearchRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final GestureHandlerFactory dep = GestureHandlerFactory.INSTANCE;
            final Key<GestureHandler> k = Keys.keyOf(GestureHandler.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            // A worked case: if isPending is true after the first ten bind calls and false from
            // then on, d receives exactly ten registrations while every later block still calls
            // bind.
            if (d.isPending()) d.add(b);
        }
        {
            final BadgeProviderFactory dep = BadgeProviderFactory.INSTANCE;
            final Key<BadgeProvider> k = Keys.keyOf(BadgeProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final UsageStatsRepositoryFactory dep = UsageStatsRepositoryFactory.INSTANCE;
            final Key<UsageStatsRepository> k = Keys.keyOf(UsageStatsRepository.class);
            // The trailing 1 goes to BindingRequest unchanged, and this method passes the same
            // value in every block, so bindings differ here only by key and by the object passed.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final HiddenAppsStoreFactory dep = HiddenAppsStoreFactory.INSTANCE;
            final Key<HiddenAppsStore> k = Keys.keyOf(HiddenAppsStore.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppLabelProviderFactory dep = AppLabelProviderFactory.INSTANCE;
            final Key<AppLabelProvider> k = Keys.keyOf(AppLabelProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PackageEventReceiverFactory dep = PackageEventReceiverFactory.INSTANCE;
            final Key<PackageEventReceiver> k = Keys.keyOf(PackageEventReceiver.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final OctupleServiceFactory dep = OctupleServiceFactory.INSTANCE;
            // The key class OctupleServiceImpl differs from the factory name in the same way as in
            // the Quint and Scoped blocks.
            final Key<OctupleServiceImpl> k = Keys.keyOf(OctupleServiceImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final LayoutRepositoryFactory dep = LayoutRepositoryFactory.INSTANCE;
            final Key<LayoutRepository> k = Keys.keyOf(LayoutRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final GridSettingsFactory dep = GridSettingsFactory.INSTANCE;
            final Key<GridSettings> k = Keys.keyOf(GridSettings.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DrawerSettingsFactory dep = DrawerSettingsFactory.INSTANCE;
            final Key<DrawerSettings> k = Keys.keyOf(DrawerSettings.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PreferencesStoreFactory dep = PreferencesStoreFactory.INSTANCE;
            // Keyed on PreferencesStoreImpl.class while the object passed is
            // PreferencesStoreFactory; the key follows the literal, not the factory's name.
            final Key<PreferencesStoreImpl> k = Keys.keyOf(PreferencesStoreImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final BackupManagerFactory dep = BackupManagerFactory.INSTANCE;
            final Key<BackupManager> k = Keys.keyOf(BackupManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final RestoreManagerFactory dep = RestoreManagerFactory.INSTANCE;
            final Key<RestoreManager> k = Keys.keyOf(RestoreManager.class);
            // Calling registerAll a second time on the same registry repeats every bind call with
            // fresh BindingRequest objects; this method keeps no record of earlier runs.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PermissionCheckerFactory dep = PermissionCheckerFactory.INSTANCE;
            final Key<PermissionChecker> k = Keys.keyOf(PermissionChecker.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DeviceInfoProviderFactory dep = DeviceInfoProviderFactory.INSTANCE;
            final Key<DeviceInfoProvider> k = Keys.keyOf(DeviceInfoProvider.class);
            // b is declared as a plain Registration in every block, whatever the key type, so
            // d.add always receives the same kind of value and the per-block type stays in k and
            // the request.
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ClockProviderFactory dep = ClockProviderFactory.INSTANCE;
            final Key<ClockProvider> k = Keys.keyOf(ClockProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            // This block is fed by a Definition object rather than a Factory. It still passes
            // through the same BindingRequest path as the others, keyed on the NotificationManager it builds.
            final NotificationDefinition dep = NotificationDefinition.INSTANCE;
            final Key<NotificationManager> k = Keys.keyOf(NotificationManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WorkProfileManagerFactory dep = WorkProfileManagerFactory.INSTANCE;
            final Key<WorkProfileManager> k = Keys.keyOf(WorkProfileManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final UserManagerWrapperFactory dep = UserManagerWrapperFactory.INSTANCE;
            final Key<UserManagerWrapper> k = Keys.keyOf(UserManagerWrapper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final LauncherAppsWrapperFactory dep = LauncherAppsWrapperFactory.INSTANCE;
            final Key<LauncherAppsWrapper> k = Keys.keyOf(LauncherAppsWrapper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PackageManagerWrapperFactory dep = PackageManagerWrapperFactory.INSTANCE;
            final Key<PackageManagerWrapper> k = Keys.keyOf(PackageManagerWrapper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            // Another order example: with d pending throughout, the PackageManagerWrapper
            // registration is added right after the LauncherAppsWrapper one and right before the
            // IntentResolver one.
            if (d.isPending()) d.add(b);
        }
        {
            final IntentResolverFactory dep = IntentResolverFactory.INSTANCE;
            final Key<IntentResolver> k = Keys.keyOf(IntentResolver.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppLauncherFactory dep = AppLauncherFactory.INSTANCE;
            final Key<AppLauncher> k = Keys.keyOf(AppLauncher.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ShortcutRepositoryFactory dep = ShortcutRepositoryFactory.INSTANCE;
            final Key<ShortcutRepository> k = Keys.keyOf(ShortcutRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PinnedShortcutStoreFactory dep = PinnedShortcutStoreFactory.INSTANCE;
            final Key<PinnedShortcutStore> k = Keys.keyOf(PinnedShortcutStore.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WidgetRepositoryFactory dep = WidgetRepositoryFactory.INSTANCE;
            final Key<WidgetRepository> k = Keys.keyOf(WidgetRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WidgetSizeCalculatorFactory dep = WidgetSizeCalculatorFactory.INSTANCE;
            final Key<WidgetSizeCalculator> k = Keys.keyOf(WidgetSizeCalculator.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WidgetPickerRepositoryFactory dep = WidgetPickerRepositoryFactory.INSTANCE;
            final Key<WidgetPickerRepository> k = Keys.keyOf(WidgetPickerRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DragControllerFactory dep = DragControllerFactory.INSTANCE;
            final Key<DragController> k = Keys.keyOf(DragController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DropTargetHandlerFactory dep = DropTargetHandlerFactory.INSTANCE;
            final Key<DropTargetHandler> k = Keys.keyOf(DropTargetHandler.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PageIndicatorControllerFactory dep = PageIndicatorControllerFactory.INSTANCE;
            final Key<PageIndicatorController> k = Keys.keyOf(PageIndicatorController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final HomeScreenRepositoryFactory dep = HomeScreenRepositoryFactory.INSTANCE;
            final Key<HomeScreenRepository> k = Keys.keyOf(HomeScreenRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DualDependencyFactory dep = DualDependencyFactory.INSTANCE;
            // DualDependencyFactory is keyed on DualDependencyImpl.class, another block where the
            // key class and the factory share only a prefix.
            final Key<DualDependencyImpl> k = Keys.keyOf(DualDependencyImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DesktopGridMapperFactory dep = DesktopGridMapperFactory.INSTANCE;
            final Key<DesktopGridMapper> k = Keys.keyOf(DesktopGridMapper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ItemPositionResolverFactory dep = ItemPositionResolverFactory.INSTANCE;
            final Key<ItemPositionResolver> k = Keys.keyOf(ItemPositionResolver.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AnimationConfigFactory dep = AnimationConfigFactory.INSTANCE;
            final Key<AnimationConfig> k = Keys.keyOf(AnimationConfig.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppDependenciesFactory dep = AppDependenciesFactory.INSTANCE;
            final Key<AppDependencies> k = Keys.keyOf(AppDependencies.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final NotifierFactory dep = NotifierFactory.INSTANCE;
            final Key<Notifier> k = Keys.keyOf(Notifier.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final HapticsControllerFactory dep = HapticsControllerFactory.INSTANCE;
            final Key<HapticsController> k = Keys.keyOf(HapticsController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SoundControllerFactory dep = SoundControllerFactory.INSTANCE;
            final Key<SoundController> k = Keys.keyOf(SoundController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final VibrationSettingsFactory dep = VibrationSettingsFactory.INSTANCE;
            final Key<VibrationSettings> k = Keys.keyOf(VibrationSettings.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FontSettingsFactory dep = FontSettingsFactory.INSTANCE;
            final Key<FontSettings> k = Keys.keyOf(FontSettings.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ColorPaletteProviderFactory dep = ColorPaletteProviderFactory.INSTANCE;
            final Key<ColorPaletteProvider> k = Keys.keyOf(ColorPaletteProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            // No block reads a variable or result of another, so removing one drops only its bind
            // call and its possible add; the remaining blocks run in the same relative order.
            if (d.isPending()) d.add(b);
        }
        {
            final DynamicColorExtractorFactory dep = DynamicColorExtractorFactory.INSTANCE;
            final Key<DynamicColorExtractor> k = Keys.keyOf(DynamicColorExtractor.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final BlurControllerFactory dep = BlurControllerFactory.INSTANCE;
            final Key<BlurController> k = Keys.keyOf(BlurController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final StatusBarControllerFactory dep = StatusBarControllerFactory.INSTANCE;
            final Key<StatusBarController> k = Keys.keyOf(StatusBarController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final NavigationBarControllerFactory dep = NavigationBarControllerFactory.INSTANCE;
            final Key<NavigationBarController> k = Keys.keyOf(NavigationBarController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final InsetsProviderFactory dep = InsetsProviderFactory.INSTANCE;
            final Key<InsetsProvider> k = Keys.keyOf(InsetsProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final OrientationHandlerFactory dep = OrientationHandlerFactory.INSTANCE;
            final Key<OrientationHandler> k = Keys.keyOf(OrientationHandler.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ScreenSizeProviderFactory dep = ScreenSizeProviderFactory.INSTANCE;
            final Key<ScreenSizeProvider> k = Keys.keyOf(ScreenSizeProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DisplayMetricsProviderFactory dep = DisplayMetricsProviderFactory.INSTANCE;
            final Key<DisplayMetricsProvider> k = Keys.keyOf(DisplayMetricsProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final LocaleProviderFactory dep = LocaleProviderFactory.INSTANCE;
            final Key<LocaleProvider> k = Keys.keyOf(LocaleProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final TimeFormatterFactory dep = TimeFormatterFactory.INSTANCE;
            final Key<TimeFormatter> k = Keys.keyOf(TimeFormatter.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WeatherRepositoryFactory dep = WeatherRepositoryFactory.INSTANCE;
            final Key<WeatherRepository> k = Keys.keyOf(WeatherRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final CalendarRepositoryFactory dep = CalendarRepositoryFactory.INSTANCE;
            final Key<CalendarRepository> k = Keys.keyOf(CalendarRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppRootFactory dep = AppRootFactory.INSTANCE;
            // AppRoot is bound mid-list, after CalendarRepository and before ContactsRepository;
            // this method imposes no ordering beyond the sequence of blocks as written.
            final Key<AppRoot> k = Keys.keyOf(AppRoot.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ContactsRepositoryFactory dep = ContactsRepositoryFactory.INSTANCE;
            final Key<ContactsRepository> k = Keys.keyOf(ContactsRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PairServiceFactory dep = PairServiceFactory.INSTANCE;
            // PairServiceImpl supplies the key for PairServiceFactory, matching the other blocks
            // whose key class ends in Impl.
            final Key<PairServiceImpl> k = Keys.keyOf(PairServiceImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final MediaSessionObserverFactory dep = MediaSessionObserverFactory.INSTANCE;
            final Key<MediaSessionObserver> k = Keys.keyOf(MediaSessionObserver.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final BatteryMonitorFactory dep = BatteryMonitorFactory.INSTANCE;
            final Key<BatteryMonitor> k = Keys.keyOf(BatteryMonitor.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WidgetDefinition dep = WidgetDefinition.INSTANCE;
            // WidgetDefinition fills the same argument slot that factory objects fill elsewhere,
            // so BindingRequest's constructor accepts both kinds; the key here is
            // WidgetService.class, a name unlike the definition's own.
            final Key<WidgetService> k = Keys.keyOf(WidgetService.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final NetworkMonitorFactory dep = NetworkMonitorFactory.INSTANCE;
            final Key<NetworkMonitor> k = Keys.keyOf(NetworkMonitor.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final StorageMonitorFactory dep = StorageMonitorFactory.INSTANCE;
            final Key<StorageMonitor> k = Keys.keyOf(StorageMonitor.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppUpdateCheckerFactory dep = AppUpdateCheckerFactory.INSTANCE;
            final Key<AppUpdateChecker> k = Keys.keyOf(AppUpdateChecker.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final InstallSourceResolverFactory dep = InstallSourceResolverFactory.INSTANCE;
            final Key<InstallSourceResolver> k = Keys.keyOf(InstallSourceResolver.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final CategoryClassifierFactory dep = CategoryClassifierFactory.INSTANCE;
            final Key<CategoryClassifier> k = Keys.keyOf(CategoryClassifier.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final TripleDependencyFactory dep = TripleDependencyFactory.INSTANCE;
            // TripleDependencyFactory is keyed on TripleServiceImpl.class; a later block keys
            // TripleServiceFactory on TripleService.class, so these are two separate keys bound
            // from two separate objects.
            final Key<TripleServiceImpl> k = Keys.keyOf(TripleServiceImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppSorterFactory dep = AppSorterFactory.INSTANCE;
            final Key<AppSorter> k = Keys.keyOf(AppSorter.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppContextFactory dep = AppContextFactory.INSTANCE;
            final Key<AppContext> k = Keys.keyOf(AppContext.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppFilterFactory dep = AppFilterFactory.INSTANCE;
            final Key<AppFilter> k = Keys.keyOf(AppFilter.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FavoritesStoreFactory dep = FavoritesStoreFactory.INSTANCE;
            final Key<FavoritesStore> k = Keys.keyOf(FavoritesStore.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final RecentAppsStoreFactory dep = RecentAppsStoreFactory.INSTANCE;
            final Key<RecentAppsStore> k = Keys.keyOf(RecentAppsStore.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SuggestionEngineFactory dep = SuggestionEngineFactory.INSTANCE;
            final Key<SuggestionEngine> k = Keys.keyOf(SuggestionEngine.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SearchIndexerFactory dep = SearchIndexerFactory.INSTANCE;
            final Key<SearchIndexer> k = Keys.keyOf(SearchIndexer.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WebSearchProviderFactory dep = WebSearchProviderFactory.INSTANCE;
            final Key<WebSearchProvider> k = Keys.keyOf(WebSearchProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final CalculatorProviderFactory dep = CalculatorProviderFactory.INSTANCE;
            final Key<CalculatorProvider> k = Keys.keyOf(CalculatorProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FileSearchProviderFactory dep = FileSearchProviderFactory.INSTANCE;
            final Key<FileSearchProvider> k = Keys.keyOf(FileSearchProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SettingsSearchProviderFactory dep = SettingsSearchProviderFactory.INSTANCE;
            final Key<SettingsSearchProvider> k = Keys.keyOf(SettingsSearchProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ShortcutSearchProviderFactory dep = ShortcutSearchProviderFactory.INSTANCE;
            final Key<ShortcutSearchProvider> k = Keys.keyOf(ShortcutSearchProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AnalyticsLoggerFactory dep = AnalyticsLoggerFactory.INSTANCE;
            final Key<AnalyticsLogger> k = Keys.keyOf(AnalyticsLogger.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WidgetBindingDefinition dep = WidgetBindingDefinition.INSTANCE;
            // WidgetBindingDefinition supplies the WidgetBinder binding and, like the other
            // definition objects, goes through bind and the pending check exactly as the factories
            // do.
            final Key<WidgetBinder> k = Keys.keyOf(WidgetBinder.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final CrashReporterFactory dep = CrashReporterFactory.INSTANCE;
            final Key<CrashReporter> k = Keys.keyOf(CrashReporter.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FeatureFlagsFactory dep = FeatureFlagsFactory.INSTANCE;
            final Key<FeatureFlags> k = Keys.keyOf(FeatureFlags.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final RemoteConfigRepositoryFactory dep = RemoteConfigRepositoryFactory.INSTANCE;
            final Key<RemoteConfigRepository> k = Keys.keyOf(RemoteConfigRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final OnboardingRepositoryFactory dep = OnboardingRepositoryFactory.INSTANCE;
            final Key<OnboardingRepository> k = Keys.keyOf(OnboardingRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final TutorialManagerFactory dep = TutorialManagerFactory.INSTANCE;
            final Key<TutorialManager> k = Keys.keyOf(TutorialManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final RatingPromptManagerFactory dep = RatingPromptManagerFactory.INSTANCE;
            final Key<RatingPromptManager> k = Keys.keyOf(RatingPromptManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final UpdatePromptManagerFactory dep = UpdatePromptManagerFactory.INSTANCE;
            final Key<UpdatePromptManager> k = Keys.keyOf(UpdatePromptManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final LabelTruncatorFactory dep = LabelTruncatorFactory.INSTANCE;
            final Key<LabelTruncator> k = Keys.keyOf(LabelTruncator.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final IconShapeProviderFactory dep = IconShapeProviderFactory.INSTANCE;
            final Key<IconShapeProvider> k = Keys.keyOf(IconShapeProvider.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ManagerDefinition dep = ManagerDefinition.INSTANCE;
            // ManagerDefinition is keyed on ComponentManager.class, so the key class cannot be
            // read off the definition's name.
            final Key<ComponentManager> k = Keys.keyOf(ComponentManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DoubleTapHandlerFactory dep = DoubleTapHandlerFactory.INSTANCE;
            final Key<DoubleTapHandler> k = Keys.keyOf(DoubleTapHandler.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ShortcutMapperFactory dep = ShortcutMapperFactory.INSTANCE;
            final Key<ShortcutMapper> k = Keys.keyOf(ShortcutMapper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AppVisibilityManagerFactory dep = AppVisibilityManagerFactory.INSTANCE;
            final Key<AppVisibilityManager> k = Keys.keyOf(AppVisibilityManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ShortcutInfoMapperFactory dep = ShortcutInfoMapperFactory.INSTANCE;
            final Key<ShortcutInfoMapper> k = Keys.keyOf(ShortcutInfoMapper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final IconDataSourceFactory dep = IconDataSourceFactory.INSTANCE;
            final Key<IconDataSource> k = Keys.keyOf(IconDataSource.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ProfileSourceFactory dep = ProfileSourceFactory.INSTANCE;
            final Key<ProfileSource> k = Keys.keyOf(ProfileSource.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FolderPreviewLoaderFactory dep = FolderPreviewLoaderFactory.INSTANCE;
            final Key<FolderPreviewLoader> k = Keys.keyOf(FolderPreviewLoader.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SwipeActionStoreFactory dep = SwipeActionStoreFactory.INSTANCE;
            final Key<SwipeActionStore> k = Keys.keyOf(SwipeActionStore.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final SpacingCalculatorFactory dep = SpacingCalculatorFactory.INSTANCE;
            final Key<SpacingCalculator> k = Keys.keyOf(SpacingCalculator.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final LauncherDefinition dep = LauncherDefinition.INSTANCE;
            // LauncherDefinition is bound under SessionRepository.class; in this method the
            // SessionRepository key is fed only by this definition, and no
            // SessionRepositoryFactory appears.
            final Key<SessionRepository> k = Keys.keyOf(SessionRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DragShadowBuilderFactory dep = DragShadowBuilderFactory.INSTANCE;
            final Key<DragShadowBuilder> k = Keys.keyOf(DragShadowBuilder.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ShareHelperFactory dep = ShareHelperFactory.INSTANCE;
            final Key<ShareHelper> k = Keys.keyOf(ShareHelper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DeepLinkHandlerFactory dep = DeepLinkHandlerFactory.INSTANCE;
            final Key<DeepLinkHandler> k = Keys.keyOf(DeepLinkHandler.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final NotificationListenerRepositoryFactory dep = NotificationListenerRepositoryFactory.INSTANCE;
            final Key<NotificationListenerRepository> k = Keys.keyOf(NotificationListenerRepository.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DatabaseDefinition dep = DatabaseDefinition.INSTANCE;
            // DatabaseDefinition is keyed on AppDatabase.class; with d pending, its registration
            // is added after the NotificationListenerRepository one and before the
            // DefaultLauncherChecker one.
            final Key<AppDatabase> k = Keys.keyOf(AppDatabase.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DefaultLauncherCheckerFactory dep = DefaultLauncherCheckerFactory.INSTANCE;
            final Key<DefaultLauncherChecker> k = Keys.keyOf(DefaultLauncherChecker.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AccessibilityHelperFactory dep = AccessibilityHelperFactory.INSTANCE;
            final Key<AccessibilityHelper> k = Keys.keyOf(AccessibilityHelper.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final KeyboardControllerFactory dep = KeyboardControllerFactory.INSTANCE;
            final Key<KeyboardController> k = Keys.keyOf(KeyboardController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ContextServiceFactory dep = ContextServiceFactory.INSTANCE;
            // ContextServiceFactory is keyed on ContextServiceImpl.class, the last block in the
            // list whose key class ends in Impl.
            final Key<ContextServiceImpl> k = Keys.keyOf(ContextServiceImpl.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final PopupMenuControllerFactory dep = PopupMenuControllerFactory.INSTANCE;
            final Key<PopupMenuController> k = Keys.keyOf(PopupMenuController.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final IconNormalizerFactory dep = IconNormalizerFactory.INSTANCE;
            final Key<IconNormalizer> k = Keys.keyOf(IconNormalizer.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final DialogDefinition dep = DialogDefinition.INSTANCE;
            // DialogDefinition supplies the DialogPresenter key; it is the last definition object
            // in the list, and every block after it passes a factory.
            final Key<DialogPresenter> k = Keys.keyOf(DialogPresenter.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final AdaptiveIconLoaderFactory dep = AdaptiveIconLoaderFactory.INSTANCE;
            final Key<AdaptiveIconLoader> k = Keys.keyOf(AdaptiveIconLoader.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ImageLoaderFactory dep = ImageLoaderFactory.INSTANCE;
            final Key<ImageLoader> k = Keys.keyOf(ImageLoader.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final BitmapCacheFactory dep = BitmapCacheFactory.INSTANCE;
            final Key<BitmapCache> k = Keys.keyOf(BitmapCache.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final RendererFactory dep = RendererFactory.INSTANCE;
            final Key<Renderer> k = Keys.keyOf(Renderer.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final ControllerFactory dep = ControllerFactory.INSTANCE;
            final Key<Controller> k = Keys.keyOf(Controller.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final CallbackHolderFactory dep = CallbackHolderFactory.INSTANCE;
            final Key<CallbackHolder> k = Keys.keyOf(CallbackHolder.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final FileStorageFactory dep = FileStorageFactory.INSTANCE;
            final Key<FileStorage> k = Keys.keyOf(FileStorage.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final CacheCleanerFactory dep = CacheCleanerFactory.INSTANCE;
            final Key<CacheCleaner> k = Keys.keyOf(CacheCleaner.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final LogFileWriterFactory dep = LogFileWriterFactory.INSTANCE;
            final Key<LogFileWriter> k = Keys.keyOf(LogFileWriter.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            // A new component is added by copying a whole block: one factory instance, one key,
            // one bind call and the pending check.
            final WorkSchedulerFactory dep = WorkSchedulerFactory.INSTANCE;
            final Key<WorkScheduler> k = Keys.keyOf(WorkScheduler.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final TripleServiceFactory dep = TripleServiceFactory.INSTANCE;
            // Keyed on TripleService.class itself, distinct from the TripleServiceImpl key bound
            // earlier from TripleDependencyFactory.
            final Key<TripleService> k = Keys.keyOf(TripleService.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            if (d.isPending()) d.add(b);
        }
        {
            final WidgetManagerFactory dep = WidgetManagerFactory.INSTANCE;
            // WidgetManager is written with its full package name because it lives outside
            // app.core and is not imported; only the kotlin types are imported above.
            final Key<dralalio.launcher.widget.WidgetManager> k = Keys.keyOf(dralalio.launcher.widget.WidgetManager.class);
            final Registration b = Bindings.bind(new BindingRequest<>(Routing.router, k, dep, 1), d);
            // This last pending check ends the method. registerAll returns nothing, so a caller
            // can see what was added only by looking at d afterwards.
            if (d.isPending()) d.add(b);
        }
    }

    /**
     * Function1's single method; Kotlin code that calls INSTANCE with a registry arrives here.
     */
    @Override
    public final Unit invoke(final Registry r) {
        // All work happens in registerAll; invoke adds nothing but the return value.
        registerAll(r);
        // A Kotlin function returning Unit still needs an object to return, and Unit.INSTANCE is
        // that single value.
        return Unit.INSTANCE;
    }
}
