/*
 * Builds the details menu for a launcher tile as a list dialog whose rows are actions picked from
 * the tile's type and the source that opened the dialog. The constructor creates a
 * DetailsPresenter that holds this dialog's dependencies. It then builds the visible rows, sets
 * aside a group of rows that only appear after expansion, and wires the icon and title to their
 * edit handlers. A tap on a row reaches DetailsClickHandler, which logs an analytics event for
 * some actions and dispatches on the action's ordinal to the presenter, the list stores,
 * navigation or nested dialogs. It then dismisses the dialog unless the branch returned early. The
 * companion's spring animator bounces the icon and title when the dialog is entered with
 * animateOnEnter set.
 */
package app.core

import android.appwidget.AppWidgetProviderInfo
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.core.AnalyticsTracker as Analytics
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.LauncherDialog
import dralalio.launcher.dialog.ListDialog
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch

class DetailsDialog(
  scope: CoroutineScope2,
  item: DetailsRequest,
  scrollManager: ScrollManager,
  val packageId: PackageIdentifier,
  listener: LauncherDialog.DialogListener,
  val fragmentHost: FragmentHost,
  val widgetHost: IconAssistant,
  args: DetailsArgs,
) :
  ListDialog<DetailsRequest>(
    scope,
    item,
    listener,
    item.data.getDetails().titleText
  ) {

  /**
   * Read from the same item.data.getDetails() call whose titleText is passed to the superclass; it
   * supplies the icon, the title and the edit and rename capabilities used in init.
   */
  val details: LauncherItem = item.data.getDetails()
  /**
   * The presenter receives this dialog and a reference to expandList, and supplies data,
   * specialAction, createItem and showMoreItem to the row building below.
   */
  val presenter: DetailsPresenter = DetailsPresenter(
    this, scrollManager, item, packageId, ::expandList, args.application,
    args.launcherManager, args.scrollHelper, args.widgetManager, args.boundsHelper,
    args.dialogManager, args.settingsManager, args.proManager, args.shortcutManager,
    args.analytics, args.preferences, args.coroutineScope, args.context, args.listsManager,
    args.eventBus, args.databaseHelper, args.stateManager, args.contextualManager,
    args.widgetScreenDeps, args.colors, args.animationProvider, args.receiverHelper,
    args.icons, args.lockHelper, args.itemFactory
  )
  /**
   * The click handler shares this presenter, so taps act on the same data and request that the
   * rows were built from.
   */
  val adapter = DetailsAdapter(DetailsClickHandler(presenter))
  /**
   * Assigned once in init and appended to the adapter by expandList; it is empty when no row falls
   * in the hidden ordinal range.
   */
  val hiddenItems: ArrayList<DetailsItem>

  init {
    val data = presenter.data
    val specialAction = presenter.specialAction
    val factory = args.itemFactory
    // The else branch yields an empty list, so tile types not handled here show only the source
    // rows and the trailing settings rows.
    val pinList: List<DetailsItem> = when (data) {
      is ApplicationTile -> ArrayList<DetailsItem>().also {
        presenter.addAppItems(data, it)
      }
      is ShortcutTile -> {
        val pinList = ArrayList<DetailsItem>()
        if (ShortcutSupport.isEditable(data)) {
          // The pop-up edit row is skipped for a ParentSource, because that source adds its own
          // EDIT_PARENT_POP_UP row to userList below.
          if (specialAction !is ParentSource) {
            pinList.add(presenter.createItemFor(
              DetailsAction.EDIT_POP_UP_PROMINENT,
              data
            ))
          }

          pinList.add(
            presenter.createItem(
              DetailsAction.EDIT_ICON_OR_NAME_PROMINENT
            )
          )
        }
        presenter.addAppItems(data, pinList)
        // There are three outcomes: a pinned shortcut in the app list gets one removal row; a
        // pinned shortcut outside it gets add-to-app-list and remove-from-feeds; an unpinned
        // shortcut gets the two pin-and-add rows.
        if (data.isPinned()) {
          if (data.isInAppList()) {
            pinList.add(presenter.createItem(
              DetailsAction.SHORTCUT_REMOVE_FROM_APP_LIST
            )
            )
          } else {
            pinList.add(
              presenter.createItem(
                DetailsAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
              )
            )
            pinList.add(
              presenter.createItem(
                DetailsAction.SHORTCUT_REMOVE_FROM_FEEDS
              )
            )
          }
        } else {
          pinList.add(
            presenter.createItem(
              DetailsAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES
            )
          )
          pinList.add(
            presenter.createItem(
              DetailsAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
            )
          )
        }
        pinList
      }
      is WidgetTile -> {
        val widgetList = ArrayList<DetailsItem>()
        require(data is WidgetTile)
        if (data.hasAppInfo()) {
          widgetList.add(presenter.createItem(
            DetailsAction.APP_INFO
          ))
        }
        // A sizing row needs a live host view, and flag 128 decides which of the two sizing
        // actions is offered.
        if (data.hostView != null) {
          widgetList.add(
            if (data.hasFlag(128)) {
              presenter.createItem(
                DetailsAction.WIDGET_RESIZE
              )
            } else {
              presenter.createItem(
                DetailsAction.WIDGET_MOVE_AND_RESIZE
              )
            }
          )
        }
        // getAppWidgetInfo can return null for this id, so the edit row needs non-null info, the
        // SdkLevels check and the reconfigurable feature bit.
        val providerInfo = args.widgetManager.appWidgetManager.getAppWidgetInfo(data.appWidgetId)
        if (providerInfo != null && SdkLevels.supportsWidgetFeatures &&
          (providerInfo.widgetFeatures and
            AppWidgetProviderInfo.WIDGET_FEATURE_RECONFIGURABLE) == 1) {
          widgetList.add(presenter.createItem(
            DetailsAction.WIDGET_EDIT
          ))
        }
        // Widgets carrying flag 128 get neither fill-screen nor replace-clock; every widget ends
        // with replace and then remove.
        if (!data.hasFlag(128)) {
          widgetList.add(
            presenter.createItem(
              DetailsAction.WIDGET_FILL_SCREEN
            )
          )
          widgetList.add(presenter.createItem(
            DetailsAction.WIDGET_REPLACE_CLOCK
          ))
        }
        widgetList.add(
          presenter.createItem(
            DetailsAction.WIDGET_REPLACE
          )
        )
        widgetList.add(presenter.createItem(
          DetailsAction.WIDGET_REMOVE
        ))
        widgetList
      }
      is AppTile -> listOf(
        presenter.createItem(
          DetailsAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES
        ),
        presenter.createItem(
          DetailsAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
        )
      )
      is FolderTile -> listOf(
        presenter.createItem(
          DetailsAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES
        ),
        presenter.createItem(
          DetailsAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
        )
      )
      else -> emptyList()
    }
    // This list stays empty unless the source is a ParentSource with an editable parent, or a
    // NiagaraButtonSource.
    var userList = emptyList<DetailsItem>()
    when (specialAction) {
      is ParentSource -> {
        if (specialAction.parent.isEditable()) {
          userList = listOf(
            presenter.createItemFor(
              DetailsAction.EDIT_PARENT_POP_UP,
              specialAction.parent
            )
          )
        }
      }
      is NiagaraButtonSource -> {
        // These three rows are built through the factory with an explicit icon and string, not
        // through presenter.createItem.
        userList = listOf(
          factory.create(DetailsAction.NIAGARA_BUTTON_TAP_ACTION, R.drawable.ic_gesture_touch, R.string.app_option_fab_tap_action),
          factory.create(DetailsAction.NIAGARA_BUTTON_SWIPE_UP_ACTION, R.drawable.ic_gesture_swipe_up, R.string.app_option_fab_swipe_up_action),
          factory.create(DetailsAction.NIAGARA_BUTTON_ICON_TYPE, R.drawable.ic_niagara_outlined, R.string.app_option_fab_use_niagara_icon)
        )
      }
    }
    val divActionList = ArrayList<DetailsItem>().apply {
      // Divider ids come from the shared counter's getAndIncrement, so each divider created in
      // init or in expandList gets a fresh id.
      add(DetailsItem(
        DetailsAction.LAUNCHER_DIVIDER,
        DetailsItemIds.counter.getAndIncrement(),
        3
      ))
      add(presenter.createItem(DetailsAction.LAUNCHER_SETTINGS))
      // The title and subtitle are read from proInfo once, at build time, and the row is not
      // rebuilt if they change later.
      if (args.settingsManager.isProEntryVisible()) {
        add(
          factory.create(
            DetailsAction.LAUNCHER_PRO_SCREEN,
            R.drawable.ic_niagara_outlined_with_spark,
            title = presenter.proInfo.value.title,
            subtitle = presenter.proInfo.value.subtitle
          )
        )
      }
    }
    // Fixed order: the source-specific items, then the tile-specific items, then the divider,
    // settings and optional pro entry.
    var mainList: List<DetailsItem> = (userList + pinList) + divActionList
    // items with ordinals 34..37 are only shown once the list is expanded
    val hiddenActionList = mainList.filterTo(ArrayList()) {
      val i = it.action.ordinal
      i in 34..37
    }
    // If any row is hidden, rows with ordinals 33..37 are dropped from view and showMoreItem is
    // appended last. For example, a list with a single row of ordinal 36 loses it and ends with
    // show-more. With no hidden rows the list is unchanged and show-more is absent.
    if (hiddenActionList.isNotEmpty()) {
      mainList = mainList.filterNot {
        val i = it.action.ordinal
        i in 33..37
      } + presenter.showMoreItem.value
    }
    hiddenItems = hiddenActionList
    // The rows are filled in before the adapter is attached to the RecyclerView, so the first
    // layout already sees the complete list.
    adapter.items.addAll(mainList)
    recyclerView.adapter = adapter
    contentView.visibility = View.VISIBLE
    iconView?.apply {
      isVisible = true
      val icon = this
      // The icon loads in a coroutine and is set only when loading completes, so the view is
      // visible before its drawable arrives.
      coroutineScope.launch {
        icon.setImageDrawable(details.loadIcon(icon.context))
      }
      // The icon gets a click listener and accessibility text only when the tile allows icon
      // edits.
      if (details.canEditIcon()) {
        contentDescription =
          context.getString(R.string.app_options_edit_icon)
        setOnClickListener(IconClickListener(this@DetailsDialog))
      }
    }
    titleView.apply {
      isEnabled = true
      text = details.titleText
      // The title becomes clickable and focusable only for renamable tiles; otherwise it just
      // shows the text.
      if (details.canRename()) {
        contentDescription = context.getString(
          R.string.app_options_rename, details.titleText
        )
        setOnClickListener(TitleClickListener(this@DetailsDialog))
        isClickable = true
        isFocusable = true
      }
    }
  }

  /**
   * Adds the expanded divider and then the hidden rows after everything already shown, then
   * removes the show-more row. The delayed transition is started first so these changes to
   * contentView animate.
   */
  private fun expandList() {
    TransitionHelper.beginDelayedTransition(contentView, null)
    val items = adapter.items
    items.add(
      DetailsItem(
        DetailsAction.EXPANDED_DIVIDER,
        DetailsItemIds.counter.getAndIncrement(),
        3
      )
    )
    items.addAll(hiddenItems)
    val action = presenter.showMoreItem.value
    items.remove(action)
  }

  override fun onEnter() {
    super.onEnter()
    val request = item
    // The icon's bounce is awaited before the title's bounce starts, so the two play one after the
    // other.
    if (request.animateOnEnter) {
      coroutineScope.launch {
        val icon = iconView
        if (icon != null) {
          createIconAnimator(this@DetailsDialog, icon).awaitEnd()
        }
        createIconAnimator(this@DetailsDialog, titleView)
      }
      // The flag is cleared right after the coroutine is launched, so later onEnter calls do not
      // replay the bounce; the icon-edit branch sets it back to true before pushing its dialog.
      request.animateOnEnter = false
    }
  }

  /**
   * Handles every row tap as a function value. Branches that return skip the final dismiss; all
   * others close the dialog after acting.
   */
  class DetailsClickHandler(private val presenter: DetailsPresenter) :
    (DetailsItem, Any?, View) -> Unit {

    override fun invoke(item: DetailsItem, holder: Any?, view: View) {
      // Taps on disabled rows are ignored, with no event logged and no dismissal.
      if (!item.isEnabled()) return
      val dialog = presenter.dialog
      val lists = presenter.lists
      val data = presenter.data
      val action = item.action
      // Switch rows compute the switch's next state, and only ordinal 17 is handled; any other
      // action on a switch throws SwitchCaseException.
      if (holder is DetailsAdapter.CheckableHolder) {
        val checked = !holder.switchView.isChecked
        when (action.ordinal) {
          17 -> {
            val toggled: Boolean
            // Without pro, the upsell is shown and the switch is left as it was; with pro, the app
            // is added to or removed from the media-expanded list and the switch is updated.
            if (!presenter.license.isPro()) {
              presenter.upsell.show(null, UpsellSource.UNKNOWN)
              toggled = false
            } else {
              if (checked) {
                lists.mediaExpandedApps().add(data)
              } else {
                lists.mediaExpandedApps().removeAll(listOf(data))
              }
              toggled = true
            }
            if (toggled) {
              item.updateChecked(holder)
            }
          }
          else -> throw SwitchCaseException(action)
        }
      } else {
        // Only the listed ordinals log an event, and it is logged before the action runs, whatever
        // its outcome.
        val event = when (action.ordinal) {
          4 -> "details_mu_bl_add"
          5 -> "details_mu_bl_remove"
          6 -> "details_blacklist_remove"
          7, 9 -> "details_favorites_add"
          11 -> "details_usage_stats"
          13 -> "details_blacklist_add"
          15 -> "details_uninstall"
          17 -> "details_media_expanded"
          26, 27 -> "details_shortcut_add"
          else -> null
        }
        if (event != null) {
          Analytics.logEvent(presenter.analytics, event)
        }
        val packageId = presenter.packageId
        val scope = presenter.scope
        val preferences = presenter.preferences
        val context = presenter.context
        val dialogManager = presenter.dialogManager
        val request = presenter.request
        when (action.ordinal) {
          1 -> {
            // Builds a market details URI with the tile's package name and adds an android-app
            // referrer carrying this app's package name.
            val packageName = data.key.packageName
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.Builder().scheme("market").authority("details")
              .appendQueryParameter("id", packageName).build()
            intent.putExtra(
              "android.intent.extra.REFERRER",
              Uri.Builder().scheme("android-app").authority(context.packageName).build()
            )
            intent.addFlags(268468224)
            intent.addFlags(16384)
            intent.sourceBounds = boundsOnScreen(view)
            // If the view yields no launch options, the fallback options for the context are used;
            // a missing activity and other launch failures each show their own toast.
            val options = LaunchOptions.fromView(view) ?: LaunchOptions.fallback(context)
            try {
              context.startActivity(intent, options)
            } catch (e: ActivityNotFoundException) {
              ErrorToasts.showActivityNotFound(context)
            } catch (e: Exception) {
              ErrorToasts.showLaunchError(context, e)
            }
          }
          2, 3, 35 -> {
            val source = presenter.specialAction
            // EDIT_PARENT_POP_UP edits the parent of the ParentSource; the other two ordinals edit
            // the details taken from the source.
            val target = if (action == DetailsAction.EDIT_PARENT_POP_UP) {
              (source as ParentSource).parent
            } else {
              source.getDetails()
            }
            request.callback = null
            scope.launch { presenter.editItem(target) }
          }
          4 -> lists.mutedApps().add(data)
          5 -> lists.mutedApps().removeAll(listOf(data))
          6 -> lists.blacklist().removeAll(listOf(data))
          // These ordinals add the tile to favorites before opening FavoritesEditor; ordinal 8
          // opens the same editor without adding anything.
          7, 9 -> {
            lists.favorites().add(data)
            request.callback = null
            val deps = packageId.screenDeps
            packageId.navigate(
              FavoritesEditor(
                null, deps.homeState, deps.widgetManager, deps.gridManager,
                deps.contextualManager, deps.receiverHelper
              )
            )
          }
          8 -> {
            request.callback = null
            val deps = packageId.screenDeps
            packageId.navigate(
              FavoritesEditor(
                null, deps.homeState, deps.widgetManager, deps.gridManager,
                deps.contextualManager, deps.receiverHelper
              )
            )
          }
          10 -> {
            val bounds = boundsOnScreen(view)
            val options = LaunchOptions.fromView(view)
            data.launch(presenter.appLauncher, bounds, options)
          }
          11 -> {
            // require throws IllegalArgumentException when the tile is not an ApplicationTile.
            require(data is ApplicationTile)
            val intent = data.usageStatsIntent.value
            val appContext = data.context
            // A null usage-stats intent shows the unavailable toast instead of launching anything.
            if (intent != null) {
              intent.addFlags(268468224)
              intent.addFlags(16384)
              intent.sourceBounds = boundsOnScreen(view)
              val options = LaunchOptions.fromView(view) ?: LaunchOptions.fallback(appContext)
              try {
                appContext.startActivity(intent, options)
              } catch (e: ActivityNotFoundException) {
                ErrorToasts.showActivityNotFound(appContext)
              } catch (e: Exception) {
                ErrorToasts.showLaunchError(appContext, e)
              }
            } else {
              ErrorToasts.showUnavailable(appContext)
            }
          }
          12 -> {
            scope.launch { presenter.openAppOptions() }
            // Returns early, so this handler leaves the dialog open while the app options open.
            return
          }
          13, 37 -> DialogManager.push(dialogManager, HideAppDialog(data, lists))
          15, 29 -> scope.launch { presenter.uninstall() }
          16 -> {
            val key = data.key
            val packageName = key.packageName
            // The package is paired with the serial number of the key's user, so the entry is
            // specific to that user's copy of the package.
            val serial = presenter.users.getSerialNumber(key.user)
            val packages = setOf(PackageUser(packageName, serial))
            val helper = presenter.databaseHelper
            PackageStatsReset(packages, helper.scope, helper.statsStore, helper.database, helper.dispatcher)
          }
          18, 36 -> {
            // Setting the flag makes the next onEnter for this request replay the icon and title
            // bounce.
            request.animateOnEnter = true
            DialogManager.push(dialogManager, IconEditDialog(presenter))
            return
          }
          19, 20 -> {
            require(data is WidgetTile)
            // With flag 128, the home-screen target is handed the widget to resize and the dialog
            // is dismissed here; other widgets open WidgetResizeScreen with the dialog left open.
            if (data.hasFlag(128)) {
              val target = request.getTarget()
              require(target is HomeScreenTarget)
              target.widgetToResize = data
              dialog.dismiss()
              return
            }
            val deps = presenter.widgetScreenDeps
            dialogManager.show(
              WidgetResizeScreen(packageId, deps.dialogHost, deps.pageState, deps.widgetManager, deps.lists),
              null
            )
            return
          }
          21 -> {
            require(data is WidgetTile)
            scope.launch { presenter.reconfigureWidget() }
          }
          22 -> {
            // The stored swap setting defaults to false when absent, and the dialog receives it
            // together with the preferences.
            val swapped = preferences.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)
            DialogManager.push(dialogManager, ToggleClockDialogAction(swapped, preferences) as dralalio.launcher.dialog.DialogBuilder2.() -> Unit)
            return
          }
          23 -> {
            val widget = data as WidgetTile
            // A displayMode of 1 counts as already filled; any other value counts as not filled.
            val filled = widget.displayMode == 1
            val manager = presenter.widgetManager
            DialogManager.push(dialogManager, FillScreenDialog(filled, manager, widget))
            return
          }
          24 -> {
            request.callback = null
            scope.launch { presenter.replaceWidget() }
          }
          25 -> scope.launch { presenter.removeWidget() }
          26 -> {
            scope.launch { presenter.addShortcut() }
            return
          }
          27, 28 -> scope.launch { presenter.pinShortcut(item) }
          30 -> presenter.toggleMembership(lists.appListShortcuts())
          31 -> presenter.toggleMembership(lists.feedShortcuts())
          32 -> {
            // The stored icon type defaults to 1; only a value of 2 selects the Niagara icon.
            val useNiagaraIcon = preferences.getInt("dralalio.launcher.key.FAB_ICON_TYPE", 1) == 2
            DialogManager.push(dialogManager, ButtonIconDialog(presenter, useNiagaraIcon))
            return
          }
          33 -> {
            // Returns early so the dialog stays open for the rows that expansion reveals.
            presenter.expandAction()
            return
          }
          39 -> SettingsActivity.start(context, view)
          40 -> presenter.proInfo.value.screen.show(view)
          else -> throw SwitchCaseException(action)
        }
      }
      // Branches that launch a coroutine also reach this line, so the launched work continues
      // after the dialog is dismissed.
      dialog.dismiss()
    }
  }

  companion object {

    /**
     * Starts two springs with the same force, one on SCALE_X and one on SCALE_Y, each heading to 1
     * from the view's current scale, and returns the Y spring for the caller to await. Larger
     * views start slower. Example: a 300 by 400 px view at density 2 has a 500 px diagonal, or 250
     * dp, giving a start velocity of 350 / 250 = 1.4.
     */
    fun createIconAnimator(dialog: DetailsDialog, view: View): SpringAnimation {
      val force = SpringForce().apply {
        // A damping ratio below 1 makes the scale overshoot 1 and oscillate before it settles,
        // which gives the bounce.
        setDampingRatio(0.25f)
        setStiffness(SpringForce.STIFFNESS_LOW)
      }
      // start velocity scales with the view's diagonal in dp
      val velocity = 350f / (Math.hypot(view.height.toDouble(), view.width.toDouble()).toFloat() /
        dialog.hostContext.resources.displayMetrics.density)
      SpringAnimation(view, DynamicAnimation.SCALE_X).apply {
        setSpring(force)
        setStartVelocity(velocity)
        animateToFinalPosition(1f)
      }
      return SpringAnimation(view, DynamicAnimation.SCALE_Y).apply {
        setSpring(force)
        setStartVelocity(velocity)
        animateToFinalPosition(1f)
      }
    }
  }
}
