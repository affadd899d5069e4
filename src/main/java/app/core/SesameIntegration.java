/*
 * Connects the launcher to the Sesame frontend library and routes most queries through the
 * isActive gate: recent shortcuts, search, app launches and shortcut actions. The connection
 * follows three inputs: the edge listener's edgeActive flag, the permission checker, and the
 * permission-seen preference. updateConnection re-evaluates them from the edge callbacks and from
 * onRefresh, and the library's onConnect/onDisconnect callbacks then set connected. Library
 * shortcuts become SesameItem objects through toEntry, which keeps them in an LRU cache keyed by
 * shortcut id and numbers them from an AtomicInteger. Icon-related preference changes empty that
 * cache. Promotion cards and the enable/disable dialog are built here, and canShowPrompt decides
 * which prompt type is currently allowed.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.text.SpannableStringBuilder;
import android.util.LruCache;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogBuilder2;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ninja.sesame.lib.bridge.v1.SearchResults;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import ninja.sesame.lib.bridge.v1.ShortcutAction;

public final class SesameIntegration implements SesameInitOnComplete, PermissionChecker.Listener, SesameApi, SharedPreferences.OnSharedPreferenceChangeListener, IntegrationState {
   public static final SesameIntegration.Companion Companion = new SesameIntegration.Companion();
   /**
    * Records the last decision made by updateConnection. It is set before init or disconnect is
    * called, so it can be true while connected is still false.
    */
   public boolean sesameActive;
   /**
    * Set only by the onConnect and onDisconnect callbacks. isActive needs this and sesameActive
    * together.
    */
   public boolean connected;
   public final Navigator navigator;
   public final SettingsStore settings;
   public final DialogManager dialogs;
   public final Database database;
   public final AppSettings featureGate;
   public final Context context;
   public final PermissionChecker permissionChecker;
   public final ViewHost promptCallback;
   public final SharedPreferences prefs;
   public final ShortcutMapper shortcutMapper;
   public final SharedEvents events;
   public final EventFlow eventFlow;
   public final ItemViewBinder.EdgeListener edgeListener;
   // Lazily created cache of items, keyed by shortcut id
   public final EntryCache entryCache;
   /**
    * Source of item ids for toEntry. incrementAndGet makes the first id 1, and the counter never
    * goes back, so an item rebuilt after eviction gets a new id.
    */
   public final AtomicInteger idCounter;

   public SesameIntegration(ItemViewBinder binder, Navigator navigator, SettingsStore settings, DialogManager dialogs, Database database, AppSettings featureGate, Context context, PermissionChecker permissionChecker, ViewHost promptCallback, SharedPreferences prefs, ShortcutMapper shortcutMapper) {
      this.navigator = navigator;
      this.settings = settings;
      this.dialogs = dialogs;
      this.database = database;
      this.featureGate = featureGate;
      this.context = context;
      this.permissionChecker = permissionChecker;
      this.promptCallback = promptCallback;
      this.prefs = prefs;
      this.shortcutMapper = shortcutMapper;
      // Event stream handed to callers, wrapped, through getEventFlow.
      this.events = SharedFlowFactory.create(0, 1, OverflowPolicy.DROP_OLDEST, 1);
      this.eventFlow = new EventFlow<>(this.events);
      // Both callbacks set edgeActive first because updateConnection and canShowPrompt read it in
      // the calls that follow.
      this.edgeListener = new ItemViewBinder.EdgeListener("ninja.sesame.app.edge") {
         @Override
         public final void onEdgeEntered() {
            this.edgeActive = true;
            SesameIntegration.this.updateConnection();
            SesameIntegration.this.navigator.showPromotion(PromotionType.SESAME_PRO_PROMOTION, SesameIntegration.this);
            SesameIntegration.this.requestPermissionPrompt();
         }

         @Override
         public final void onEdgeExited() {
            this.edgeActive = false;
            // On exit, the permission-seen and promotion-dismissed flags are cleared so both
            // prompts can qualify again once the edge is active; reading first avoids a write when
            // a flag is already false.
            if (SesameIntegration.this.prefs.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false)) {
               SesameIntegration.this.setPermissionSeen(false);
            }

            SharedPreferences prefs = SesameIntegration.this.prefs;
            if (prefs.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false)) {
               PrefsKt.setBoolean(prefs, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false);
            }

            // With edgeActive now false, shouldConnect is false, so a connected integration
            // disconnects, and canShowPrompt rejects both prompt types.
            SesameIntegration.this.updateConnection();
            SesameIntegration.this.navigator.showPromotion(PromotionType.SESAME_PRO_PROMOTION, SesameIntegration.this);
            SesameIntegration.this.requestPermissionPrompt();
         }
      };
      this.entryCache = new EntryCache<>(CacheFactory.INSTANCE);
      this.idCounter = new AtomicInteger(0);
      // Registers for permission refreshes; onRefresh below re-offers the prompts and re-evaluates
      // the connection.
      permissionChecker.onRefresh(this, false);
      binder.register(this.edgeListener);
      // Preference changes are watched so that icon-related keys can flush entryCache.
      prefs.registerOnSharedPreferenceChangeListener(this);
   }

   @Override
   public final Intent getAppConfigIntent(ComponentKey key) {
      // Returns null unless active and settings report the integration ready for the key's user
      // handle.
      return this.isActive() && this.settings.isIntegrationReady(key.userHandle)
            ? SesameFrontend.createAppConfigIntent(key.componentName) : null;
   }

   @Override
   public final void onRefresh(RefreshListener listener) {
      // Permission availability may have changed, and that decides both which prompt qualifies and
      // whether to connect.
      this.requestPermissionPrompt();
      this.navigator.showPromotion(PromotionType.SESAME_PRO_PROMOTION, this);
      this.updateConnection();
   }

   @Override
   public final List<SesameItem> getRecentShortcutsForComponent(ComponentName component) {
      List items;
      if (!this.isActive()) {
         items = EmptyRects.EMPTY;
      } else {
         // Up to 8 recent shortcuts of this component are fetched; toEntry returns null for
         // shortcuts without an id, and those are dropped.
         Iterable<SesameShortcut> recentShortcuts = (Iterable) SesameFrontend.getRecentComponentShortcuts(component, true, 8);
         ArrayList found = new ArrayList<>();
         for (SesameShortcut shortcut : recentShortcuts) {
            SesameItem item = this.toEntry(shortcut);
            if (item != null) {
               found.add(item);
            }
         }
         items = found;
      }

      return items;
   }

   public final void updateConnection() {
      // Example: edge active and permission available, but the permission-seen flag unset, gives
      // false, so no connection is made until the user has seen the permission prompt.
      boolean shouldConnect = this.edgeListener.edgeActive && this.permissionChecker.isAvailable() && this.prefs.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
      // Acts only when the decision changes, so repeated calls don't re-init a live connection or
      // disconnect twice.
      if (shouldConnect != this.sesameActive) {
         this.sesameActive = shouldConnect;
         Context context = this.context;
         if (shouldConnect) {
            SesameFrontend.init(context, this);
         } else {
            SesameFrontend.disconnect(context);
         }
      }
   }

   @Override
   public final List<SesameItem> getAllRecentShortcuts() {
      if (!this.isActive()) {
         return EmptyRects.EMPTY;
      }

      // Each visible item that is an ActivityRequest flagged as a Sesame item contributes up to 20
      // recent shortcuts of its component; every other item contributes EmptyRects.EMPTY.
      Iterable<LauncherItem> launcherItems = (Iterable) this.featureGate.getVisibleItems();
      ArrayList shortcuts = new ArrayList<>();
      for (LauncherItem launcherItem : launcherItems) {
         ActivityRequest request;
         List recentShortcuts;
         if (launcherItem instanceof ActivityRequest && (request = (ActivityRequest) launcherItem).isSesameItem) {
            recentShortcuts = SesameFrontend.getRecentComponentShortcuts(request.shortcut.componentName, true, 20);
         } else {
            recentShortcuts = EmptyRects.EMPTY;
         }
         CollectionHelpers.addAll((Iterable) recentShortcuts, shortcuts);
      }

      ArrayList<SesameItem> items = new ArrayList<>();
      // Shortcuts sharing an id map to the same cached SesameItem, so duplicates across components
      // stay in the list but are one instance.
      for (SesameShortcut shortcut : (ArrayList<SesameShortcut>) shortcuts) {
         SesameItem item = this.toEntry(shortcut);
         if (item != null) {
            items.add(item);
         }
      }

      return items;
   }

   @Override
   public final SearchResults search(String query, ShortcutListener listener) {
      // Returns null rather than empty results when inactive, so callers must handle null.
      if (!this.isActive()) {
         return null;
      }
      return SesameFrontend.search(query, 0, 8, true, listener, 4);
   }

   @Override
   public final void startAppIntent(Intent intent) {
      if (!this.isActive()) {
         return;
      }
      Context context = this.context;
      SesameFrontend.addPackageAuth(context, intent);
      context.startActivity(intent);
   }

   @Override
   public final List<Integer> getRecentAppIds() {
      if (!this.isActive()) {
         return EmptyRects.EMPTY;
      }

      // Up to 4 recent apps are mapped to local shortcut ids. Each flattened component name is
      // unflattened and looked up for the current user handle. Names that are null or can't be
      // parsed, and components with no matching row, are skipped.
      List<SesameShortcut> recentApps = SesameFrontend.getRecentApps(4);
      long userHandle = this.settings.getUserHandle();
      ArrayList<Integer> ids = new ArrayList<>();
      for (SesameShortcut shortcut : recentApps) {
         String flattenedName = shortcut.componentName;
         ComponentName component;
         Integer id;
         if (flattenedName != null && (component = ComponentName.unflattenFromString(flattenedName)) != null) {
            id = this.database.getShortcutDao().findIdByComponent(component.getPackageName(), component.getClassName(), userHandle);
         } else {
            id = null;
         }

         if (id != null) {
            ids.add(id);
         }
      }

      return ids;
   }

   @Override
   public final SesameItem toEntry(SesameShortcut shortcut) {
      String id = shortcut.id;
      // Shortcuts without an id cannot be keyed in the cache and are rejected with null.
      if (id == null) {
         return null;
      }

      EntryCache entryCache = this.entryCache;
      // A hit returns the same instance with its original item id, so repeated calls for one
      // shortcut yield one object.
      SesameItem cached = (SesameItem) ((LruCache) entryCache.getValue()).get(id);
      if (cached != null) {
         return cached;
      }

      // Cache miss: a fresh id is taken. For example, after evictAll, a shortcut that previously
      // had id 3 comes back with the next counter value instead.
      int itemId = this.idCounter.incrementAndGet();
      ShortcutMapper shortcutMapper = this.shortcutMapper;
      SesameItem item = new SesameItem(shortcut, itemId, this, shortcutMapper.iconLoader, shortcutMapper.badgeRenderer);
      ((LruCache) entryCache.getValue()).put(shortcut.id, item);
      return item;
   }

   @Override
   public final List<SesameShortcut> getRecentAppShortcuts() {
      return this.isActive() ? SesameFrontend.getRecentAppShortcuts(null, true, 3) : EmptyRects.EMPTY;
   }

   /**
    * ready and permissionAvailable are read before the dialog callback runs, so the buttons
    * reflect the state at call time. enable only controls the extra permission paragraph.
    * activityRef is handed to the enable and disable actions.
    */
   public final void showIntegrationDialog(boolean enable, WeakReference<HostActivity> activityRef) {
      boolean ready = this.isIntegrationReady();
      Context context = this.context;
      boolean permissionAvailable = this.permissionChecker.isAvailable();
      final class IntegrationDialog extends LambdaBase implements UnaryFunction {
         @Override
         public final Object invoke(Object arg) {
            DialogBuilder2 builder = (DialogBuilder2) arg;
            builder.setMessageRes(R.string.pref_sesame_integration);
            builder.setCancelable(true);
            builder.dismiss();
            SesameIntegration integration = SesameIntegration.this;
            // With the edge active, the dialog explains the integration and offers enable or
            // keep-enabled. Otherwise it shows a title and a learn-more button only.
            if (integration.edgeListener.edgeActive) {
               CharSequence explanation = context.getText(R.string.sesame_integration_explanation);
               SpannableStringBuilder message = new SpannableStringBuilder();
               message.append(explanation);
               message.append('\n');
               LinkUtils.appendLink(context, message, "https://help.app.example/article/20-sesame-integration");
               // The permission and search-gesture paragraph is added only when the dialog was
               // opened to enable and the permission is available.
               if (permissionAvailable && enable) {
                  message.append('\n');
                  message.append(context.getText(R.string.sesame_integration_permission));
                  message.append(' ');
                  message.append(context.getString(R.string.sesame_integration_search_gesture_enabled, context.getString(R.string.pref_search_gesture)));
               }

               DialogBuilder2.Defaults.applyMessage(builder, message, true, false, 4);
               // Without the permission no positive button is added; instead setAnimated is called
               // with promptCallback.
               if (permissionAvailable) {
                  if (ready) {
                     DialogBuilder2.Defaults.applyButton(builder, R.string.button_keep_enabled, false, false, false, null, 62);
                  } else {
                     DialogBuilder2.Defaults.applyButton(builder, R.string.button_enable, false, false, false, new EnableIntegrationAction(integration, activityRef, null), 30);
                  }
               } else {
                  builder.setAnimated(integration.promptCallback, false);
               }
            } else {
               DialogBuilder2.Defaults.applyTitle(builder, R.string.sesame_integration_explanation, false, 6);
               DialogBuilder2.Defaults.applyButton(builder, R.string.button_learn_more, false, false, false, new LearnMoreAction(context, null), 30);
            }

            // The negative button mirrors readiness: disable when ready, keep-disabled otherwise.
            // The keep-disabled action also receives whether the permission is available.
            if (ready) {
               DialogBuilder2.Defaults.applyNegativeButton(builder, R.string.button_disable, new DisableIntegrationAction(integration, activityRef, null), 2);
            } else {
               DialogBuilder2.Defaults.applyNegativeButton(builder, R.string.button_keep_disabled, new KeepDisabledAction(permissionAvailable, integration, null), 2);
            }

            return UnitValue.INSTANCE;
         }

         public IntegrationDialog() {
            super(1);
         }
      }

      IntegrationDialog dialog = new IntegrationDialog();
      DialogManager.Companion.show(this.dialogs, dialog);
   }

   @Override
   public final SearchResults searchShortcuts(String query) {
      if (!this.isActive()) {
         return null;
      }
      return SesameFrontend.search(query, 0, 0, true, null, 0);
   }

   @Override
   public final ShortcutModel createShortcutModel(ShortcutHost host, SesameShortcut shortcut) {
      // Unlike most queries this skips isActive. It is gated only by the feature flag and returns
      // null when the library yields no ShortcutInfo.
      if (!FeatureFlags.SHORTCUTS_ENABLED) {
         return null;
      }
      ShortcutInfo info = SesameFrontend.getShortcutInfo(this.context, shortcut);
      if (info == null) {
         return null;
      }
      return new ShortcutModel(this.settings, host, info);
   }

   @Override
   public final void runShortcutAction(SesameShortcut shortcut) {
      if (!this.isActive()) {
         return;
      }
      // The first action is tried through the library. If runAction reports failure, its intent is
      // copied, marked external and launched through startAppIntent, which applies package auth
      // and repeats the isActive check.
      ShortcutAction action = ShortcutActions.firstAction(shortcut.actions);
      if (!SesameFrontend.runAction(this.context, action)) {
         Intent intent = new Intent(action.intent);
         IntentUtils.markExternal(intent, true);
         this.startAppIntent(intent);
      }
   }

   @Override
   public final boolean setEnabled(boolean enabled) {
      // Returns true when already in the requested state. Otherwise the dialog decides and false
      // is returned. The WeakReference holds null, so the dialog's actions get no activity.
      if (this.isIntegrationReady() == enabled) {
         return true;
      }
      this.showIntegrationDialog(enabled, new WeakReference<>(null));
      return false;
   }

   @Override
   public final boolean canShowPrompt(PromotionType type) {
      // The two prompts split on permission availability: the promotion only without the
      // permission, the permission prompt only with it, and both only while the edge is active.
      // Example: edge active, permission available, seen flag unset gives promotion false and
      // permission prompt true.
      switch (type) {
         case SESAME_PRO_PROMOTION:
            return this.edgeListener.edgeActive
                  && !this.prefs.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false)
                  && !this.permissionChecker.isAvailable();
         case SESAME_PERMISSION_PROMPT:
            return this.edgeListener.edgeActive
                  && !this.prefs.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false)
                  && this.permissionChecker.isAvailable();
         default:
            throw new SwitchCaseException(type);
      }
   }

   @Override
   public final void onConnect() {
      DebugLogs.INSTANCE.log("onConnect");
      // connected alone does not make the integration active; isActive also needs sesameActive and
      // the permission.
      this.connected = true;
   }

   @Override
   public final void onDisconnect() {
      DebugLogs.INSTANCE.log("onDisconnect");
      this.connected = false;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      // A change to either of these two keys evicts every cached item, and later toEntry calls
      // rebuild them with new ids; other keys leave the cache untouched.
      boolean iconsChanged = Equality.areEqual(key, "dralalio.launcher.key.SYSTEM_STATE");
      if (!iconsChanged) {
         iconsChanged = Equality.areEqual(key, "dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH");
      }

      if (iconsChanged) {
         ((LruCache) this.entryCache.getValue()).evictAll();
      }
   }

   public final void setPermissionSeen(boolean seen) {
      PrefsKt.setBoolean(this.prefs, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", seen);
   }

   @Override
   public final boolean isIntegrationReady() {
      // Uses the connect decision rather than the onConnect callback, so this can be true before
      // the library has actually connected.
      return this.sesameActive && this.permissionChecker.isAvailable() && SesameFrontend.getIntegrationState(this.context);
   }

   @Override
   public final Widget createPromotionCard(PromotionType type, Widget.Builder builder) {
      int titleRes;
      switch (type) {
         // Only the title differs between the two prompt types. Both cards get a more button that
         // opens the dialog in enable mode with a null activity reference.
         case SESAME_PERMISSION_PROMPT:
            titleRes = R.string.sesame_integration_enable;
            break;
         case SESAME_PRO_PROMOTION:
            titleRes = R.string.sesame_pro_promotion_title;
            break;
         default:
            throw new SwitchCaseException(type);
      }

      final class MoreButtonAction extends LambdaBase implements BinaryFunction {
         @Override
         public final Object invoke(Object widget, Object view) {
            SesameIntegration.this.showIntegrationDialog(true, null);
            return UnitValue.INSTANCE;
         }

         public MoreButtonAction() {
            super(2);
         }
      }

      return ItemActions.createButtonWidget(builder.context, builder, titleRes, null, R.string.button_more, null, R.drawable.ic_sesame_24dp, 0, new MoreButtonAction(), 212);
   }

   public final boolean isActive() {
      // Example: after init but before onConnect, sesameActive is true and connected is false, so
      // every gated query returns its empty or null result.
      return this.sesameActive && this.connected && this.permissionChecker.isAvailable();
   }

   @Override
   public final boolean isIntegrationEnabled() {
      // Same as isIntegrationReady but also requires connected.
      return this.isActive() && SesameFrontend.getIntegrationState(this.context);
   }

   @Override
   public final EventFlow getEventFlow() {
      return this.eventFlow;
   }

   public final void requestPermissionPrompt() {
      this.navigator.showPromotion(PromotionType.SESAME_PERMISSION_PROMPT, this);
   }

   public static final class Companion {
   }
}
