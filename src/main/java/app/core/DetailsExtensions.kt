package app.core

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.widget.WidgetManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.context.GlobalContext

// What the details dialog reads of the items, dialogs and pages it works with.

/** The name an item is shown under. */
val LauncherItem.titleText: String get() = (this as? DataHost)?.label ?: ""

/**
 * Throws ClassCastException for an item that is not a DataHost.
 */
suspend fun LauncherItem.loadIcon(context: Context): Drawable = (this as DataHost).loadIconAsync(context)

/** An app's icon can be picked by hand (IconAssistant.pickIcon). */
fun LauncherItem.canEditIcon(): Boolean = this is AppItem

/** Apps and stored shortcuts can be renamed (RenameShortcutTask). */
fun LauncherItem.canRename(): Boolean = this is ActivityRequest || (this is ActivityShortcut && hasRowId())

/**
 * The same as canRename; canEditIcon plays no part here.
 */
fun LauncherItem.isEditable(): Boolean = canRename()

/** The app (package and user) an item belongs to. */
val DataHost.key: ComponentKey get() = container

/** Opens the item as a tap on it does. */
fun DataHost.launch(handler: ItemActionHandler, bounds: Rect?, options: Bundle?) = bindView(handler, null, null, options)

/**
 * Pinned here means stored: the shortcut has a row id.
 */
fun ShortcutTile.isPinned(): Boolean = hasRowId()

fun ShortcutTile.isInAppList(): Boolean = isListed()

/** A widget's app is known when its provider is still installed. */
fun WidgetTile.hasAppInfo(): Boolean =
    context.packageManager.getLaunchIntentForPackage(provider.packageName) != null

/** The widget's view on the home page, once the widget host made it. */
val WidgetTile.hostView: View? get() = GlobalContext.get().get<WidgetManager>().appWidgetHost.widgetViews.get(appWidgetId)

/** 1 when the widget fills the screen. */
val WidgetTile.displayMode: Int
    get() = context.getSharedPreferences("widget_display", Context.MODE_PRIVATE).getInt(appWidgetId.toString(), 0)

/**
 * Saved asynchronously with apply; displayMode reads 0 for an id that was never set.
 */
fun WidgetTile.setDisplayMode(context: Context, mode: Int) =
    context.getSharedPreferences("widget_display", Context.MODE_PRIVATE).edit().putInt(appWidgetId.toString(), mode).apply()

/** The Pro entry shows while the launcher is not Pro. */
fun ProStatus.isProEntryVisible(): Boolean = !isPro()

/** The dialog's details for the home page stack. */
val PackageIdentifier.screenDeps: FavoritesEditor.Deps get() = FavoritesEditor.Deps(this, null, null, null, null)

/** Shows the favourites editor as the page's current section. */
fun PackageIdentifier.navigate(editor: FavoritesEditor) {
    currentSection = editor
}

fun DialogManager.show(content: (DialogBuilder2) -> Unit, priority: DialogPriority?) {
    // The arguments are reordered for launchDialog, which takes priority first; a null priority is
    // passed on.
    launchDialog(priority, content)
}

/** Where the view is on the screen. */
fun boundsOnScreen(view: View): Rect {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // A 100x40 view at (10,20) gives Rect(10,20,110,60).
    return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
}

/** Waits until the animation ends. */
suspend fun SpringAnimation.awaitEnd() {
    // A stopped animation returns at once, because otherwise no end event would come to resume the
    // wait.
    if (!isRunning) return
    suspendCancellableCoroutine { cont ->
        addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                // Removed first, so the listener fires once and the animation does not keep it.
                animation?.removeEndListener(this)
                // Skips resuming a waiter that was cancelled.
                if (cont.isActive) cont.resume(Unit)
            }
        })
    }
}

/** The system's usage page for the app, or null when the device has none. */
val ApplicationTile.usageStatsIntent: Lazy<android.content.Intent?>
    get() = lazy {
        // Built once per Lazy, but each read of the property makes a new Lazy.
        android.content.Intent(android.provider.Settings.ACTION_APP_USAGE_SETTINGS)
            .putExtra(android.content.Intent.EXTRA_PACKAGE_NAME, packageName())
            .takeIf { it.resolveActivity(context.packageManager) != null }
    }

/** Starts the animator and waits until it ends. */
suspend fun android.animation.Animator.awaitAnimatorEnd() {
    // The listener is added before start, so an end that comes at once is not missed.
    suspendCancellableCoroutine { cont ->
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                animation.removeListener(this)
                if (cont.isActive) cont.resume(Unit)
            }
        })
        // Cancelling the waiter cancels the animator; its end callback then finds the waiter
        // inactive and resumes nothing.
        cont.invokeOnCancellation { cancel() }
        start()
    }
}
