/*
 * Keeps one app widget view inside a FrameLayout and in step with the WidgetTile bound to it.
 * setItem stores a new tile and, while attached, rebinds when the widget id or serial id differs,
 * then applies the tile's size to the current view. bindWidgetView removes the current child, then
 * reuses a matching cached view from the host's widgetViews map or resolves provider info, settles
 * pending restore states, computes resize limits and creates or fetches a view before adding it to
 * the container. The WidgetManager comes from the Koin root scope in the constructor, and the
 * attached flag gates the binds and size application done from setItem.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.TransactionTooLargeException;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import dralalio.launcher.R;
import dralalio.launcher.widget.WidgetHost;
import dralalio.launcher.widget.WidgetManager;

import java.util.List;

/**
 * 控件holder
 */
public final class WidgetHolder extends ItemHolder implements KoinAware {
    /**
     * Resolved once in the constructor; supplies the widget host, context, installed providers and
     * widget deletion used during binding.
     */
    public final WidgetManager manager;
    /**
     * The holder's root view, cast; bindWidgetView removes the previous widgetView from it before
     * adding the new one.
     */
    public final FrameLayout container;
    /**
     * Replaced by setItem only when the widget id or serial id changes, or when no tile was bound
     * yet.
     */
    public WidgetTile item;
    public boolean attached;
    /**
     * Last view bound into the container; null when a bind stopped early, for example in safe mode
     * or while a restore is still pending.
     */
    public WidgetView widgetView;

    @Override
    public final boolean isDynamic() {
        return true;
    }

    /**
     * With no previous tile the id always counts as changed, so the first tile is stored. Example:
     * old id 7 serial 3 and new id 7 serial 4 give instanceChanged true, so an attached holder
     * rebinds; equal ids and serials keep the old item but still apply size using the new tile.
     */
    public final void setItem(WidgetTile i) {
        WidgetTile old = item;
        boolean rebound = false;

        {
            // 检测是否与旧控件id一致
            boolean idChanged = old == null || old.appWidgetId != i.appWidgetId;
            // Requires a previous tile, so a first bind is detected by idChanged alone.
            boolean instanceChanged = old != null && old.getSerialId() != i.getSerialId();

            if (idChanged || instanceChanged) {
                item = i;
                if (attached) {
                    bindWidgetView(i);
                    rebound = true;
                }
            }
        }

        WidgetView view = widgetView;
        // Size is applied when a view exists, or when no rebind just ran; a rebind that left
        // widgetView null skips this block.
        if (attached && (view != null || !rebound)) {
            // An empty container means the view was taken out, so it is bound again; if that still
            // yields no view there is nothing to size.
            if (container.getChildCount() == 0) {
                bindWidgetView(i);
                view = widgetView;
                if (view == null) return;
            }
            i.applyWidgetSize(this.view, view, false);
        }
    }

    /**
     * The do-while(false) works as a breakable block: each break leaves view either reused or
     * null, and control always reaches the final attach step.
     */
    public final void bindWidgetView(WidgetTile item) {
        // First remove old view
        WidgetView old = widgetView;
        // Removed first so that a failed bind leaves no stale view in the container.
        if (old != null) container.removeView(old);

        // Second create new view
        WidgetView view = null;
        WidgetHost host = manager.getWidgetHost();
        if (host != null) {
            do {
                // If we can reuse the old widget view, then do it now
                view = host.widgetViews.get(item.appWidgetId);
                // Reuse needs a real (non-placeholder) view whose item info equals this tile and
                // has the same serial id; the view is then pointed at this holder.
                if (view != null && !(view instanceof PlaceholderView)) {
                    DataHost i = view.getWidgetItemInfo();
                    if (i != null && Intrinsics.areEqual(i, item) && i.getSerialId() == item.getSerialId()) {
                        view.setWidgetViewHolder(this);
                        break;
                    }
                }
                // Cleared so that a failed reuse check falls through to building a view.
                view = null;
                WidgetManager mHost = manager;
                Context ctx = mHost.context;
                // In safe mode no widget view is built and widgetView ends up null.
                if (ctx.getPackageManager().isSafeMode()) break;

                AppWidgetProviderInfo info;
                // With flag 2 set info stays null and failedRestore is forced false, so only the
                // later check on the low six bits decides what happens.
                boolean isStaleRestore = item.hasFlag(2);
                if (isStaleRestore) {
                    info = null;
                } else if (item.hasFlag(1)) {
                    ProviderInfo i = item.providerInfo;
                    List<AppWidgetProviderInfo> installedProviders = mHost.getInstalledProviders(
                            new ComponentKey(i.getPackageName(), i.user), false);
                    ComponentName component = i.component;
                    info = null;

                    for (AppWidgetProviderInfo provider : installedProviders) {
                        if (Intrinsics.areEqual(component, provider.provider)) {
                            info = provider;
                            break;
                        }
                    }
                } else {
                    info = mHost.appWidgetManager.getAppWidgetInfo(item.appWidgetId);
                }

                int restoreStatus = item.flags2;
                // the low six bits hold the pending restore state
                boolean failedRestore = !isStaleRestore && (restoreStatus & 0x3f) != 0;

                // A pending restore whose provider cannot be found deletes the widget and binds
                // nothing.
                if (failedRestore) {
                    if (info == null) {
                        String msg = "Removing restored widget: id=" + item.appWidgetId
                                + " belongs to component " + item.providerInfo + ", as the provider is null";

                        DebugLogs.INSTANCE.log(msg);
                        mHost.deleteWidget(item);
                        break;
                    }

                    if (item.hasFlag(1)) {
                        if (!item.hasFlag(16)) {
                            AppWidgetHost appWidgetHost = mHost.getWidgetHost();

                            if (appWidgetHost != null) {
                                // A fresh id is allocated and bound to the stored provider
                                // component for the stored user.
                                int newWidgetId = appWidgetHost.allocateAppWidgetId();
                                ProviderInfo providerKey1 = item.providerInfo;
                                UserHandle user = providerKey1.user;
                                ComponentName component = providerKey1.component;

                                Bundle options = new Bundle(); // use default
                                boolean success = mHost.bindAppWidgetIdIfAllowed(
                                        newWidgetId, user, component, options);

                                boolean setRestoreFlag = item.hasFlag(32);
                                // Sets 0x10 and clears 0x20. Example: restoreStatus 0x21 gives
                                // 0x31, then 0x11; on success the low six bits are cleared to 0,
                                // and 4 is added when the provider has a configure activity and
                                // flag 32 is unset.
                                int status = (restoreStatus | 0x10) & ~0x20;

                                if (success) {
                                    status &= ~0x3f;
                                    if (info.configure != null && !setRestoreFlag) {
                                        status |= 4;
                                    }
                                }

                                // Runs whether or not binding succeeded, so on failure the status
                                // keeps its low bits alongside the new id.
                                WidgetManager.launchWidgetUpdate(mHost, item, status,
                                        null, null, newWidgetId, 26);
                            }
                        }
                    } else if (item.hasFlag(4) && info.configure == null) {
                        // With flag 4 and no configure activity the low six bits are cleared.
                        WidgetManager.launchWidgetUpdate(mHost, item, restoreStatus & ~0x3f,
                                null, null, null, 58);
                    }
                }
                // Tests the restoreStatus read earlier, so a widget that was pending at the start
                // of this bind gets no view in this pass.
                if ((restoreStatus & 0x3f) == 0) {
                    if (info == null) {
                        // Deletion is posted to the holder view's queue rather than run here, and
                        // view stays null.
                        Runnable task = () -> mHost.deleteWidget(item);
                        this.view.post(task);
                    } else {
                        Context ctx2 = item.getContext();
                        Resources res = ctx2.getResources();

                        int minW = res.getDimensionPixelSize(R.dimen.widget_min_resize_width);
                        int minH = res.getDimensionPixelSize(R.dimen.widget_min_resize_height);
                        // Flag 128 selects the popup height limit instead of the home one.
                        int maxHRes = item.hasFlag(128) ? R.dimen.widget_max_resize_height_popup
                                : R.dimen.widget_max_resize_height_home;
                        int maxH = DimenUtils.getResPixelSize(ctx2, maxHRes);

                        // Compute minimum size for widget
                        int minWidth = ClampUtils.clamp(info.minResizeHeight, minH, maxH);
                        int defaultHeight = WidgetTile.Companion.getMinimumHeight(info, ctx2);
                        // The resource minimum width is raised to the provider's minResizeWidth
                        // when that is at least as large.
                        if (info.minResizeWidth >= minW) minW = info.minResizeWidth;

                        int maxHeight = maxH;
                        // Provider max height is raised to at least defaultHeight and minWidth and
                        // used only if it does not exceed maxH. Example: 150, defaultHeight 200,
                        // minWidth 180, maxH 600 give maxHeight 200; a provider value of 900
                        // leaves 600.
                        if (FeatureFlags.widgetResize && info.maxResizeHeight != 0) {
                            int maxResizeHeight = info.maxResizeHeight;
                            if (maxResizeHeight < defaultHeight) {
                                maxResizeHeight = defaultHeight;
                            }
                            if (maxResizeHeight < minWidth) {
                                maxResizeHeight = minWidth;
                            }
                            if (maxResizeHeight <= maxHeight) {
                                maxHeight = maxResizeHeight;
                            }
                        } else if (maxH < minWidth) {
                            // Keeps the upper limit from falling below the lower one.
                            maxHeight = minWidth;
                        }

                        item.config = new WidgetTile.WidgetConfig(minW, minWidth, maxHeight, defaultHeight);
                        item.cellHeight = ClampUtils.clamp(item.getMinWidthPx(), minWidth, maxHeight);
                        item.sizeApplied = false;
                        // A stored height outside the provider's range is stored as the height shown.
                        if (item.cellHeight != item.getMinWidthPx()
                                && (int) (item.cellHeight / res.getDisplayMetrics().density) != item.getMinWidthDp()) {
                            WidgetTile tile = item;
                            // Launched only when the fitted height differs from the stored pixels
                            // and its dp value also differs. Example: density 2 and cellHeight 300
                            // give 150 dp, so a stored 150 dp launches nothing.
                            BuildersKt.launch(item.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    (scope, c) -> WidgetLookupCoroutineKt.WidgetLookupCoroutine(tile, this, c));
                        }

                        WidgetView cached = host.widgetViews.get(item.appWidgetId);

                        // A placeholder is never returned as-is; a real view is created in its
                        // place when the host listens.
                        if (cached != null && cached instanceof PlaceholderView) {
                            cached = null;
                        }

                        if (cached == null) {
                            if (host.listening) {
                                try {
                                    cached = (WidgetView) host.createView(ctx, item.appWidgetId, info);
                                } catch (Exception e) {
                                    // For these two causes a plain WidgetView is reused or
                                    // registered under the id and reset; any other exception is
                                    // logged and view stays null.
                                    boolean ignoreError = e.getCause() instanceof TransactionTooLargeException
                                            || e.getCause() instanceof DeadObjectException;
                                    if (!ignoreError) {
                                        ErrorLogger.log(e);
                                    } else {
                                        cached = host.widgetViews.get(item.appWidgetId);

                                        if (cached == null) {
                                            cached = new WidgetView(ctx);
                                            host.widgetViews.put(item.appWidgetId, cached);
                                        }
                                        cached.setAppWidget(item.appWidgetId, info);
                                        cached.reset();
                                    }
                                }
                            } else {
                                // While the host is not listening a placeholder is registered,
                                // which a later bind discards and replaces.
                                cached = new PlaceholderView(ctx);
                                cached.setAppWidget(item.appWidgetId, info);
                                host.widgetViews.put(item.appWidgetId, cached);
                            }
                        }
                        view = cached;
                        if (view == null) break;

                        view.setVisibility(View.VISIBLE);
                        view.setFocusable(true);
                        // Setting item info and holder lets the reuse check at the top of a later
                        // bind match this tile.
                        view.setWidgetItemInfo(item);
                        view.setWidgetViewHolder(this);

                        int pad;
                        if (item.hasFlag(128)) {
                            pad = DimenUtils.getPaddingPx(context, R.dimen.popup_item_padding);
                        } else {
                            pad = DimenUtils.getPaddingPx(context, R.dimen.home_widget_padding);
                        }
                        view.setPadding(pad, pad, pad, pad);
                    }
                }
            } while (false);
        }
        // A view can have only one parent, so it is detached from any earlier one before being
        // added here.
        if (view != null) {
            if (attached) item.applyWidgetSize(container, view, true);

            ViewParent parent = view.getParent();
            ViewGroup viewPar = null;
            if (parent instanceof ViewGroup) {
                viewPar = (ViewGroup) parent;
            }
            if (viewPar != null) viewPar.removeView(view);
            container.addView(view);
        }
        widgetView = view;
    }

    @Override
    public final String toString() {
        return "Wvh(" + "i=" + item + ')';
    }

    /**
     * The receiver is this holder, which is KoinAware, so its own Koin instance supplies the root
     * scope.
     */
    public WidgetHolder(ItemContext ic, View view, HolderArgs args) {
        super(ic, view, true);
        WidgetManager manager;
        {
            Object receiver = this;
            Scope scope = receiver instanceof KoinAware
                    ? ((KoinAware) receiver).getKoin().scopeRegistry.rootScope
                    : new KoinCore(GlobalContext.INSTANCE.get()).scopeRegistry.rootScope;
            manager = (WidgetManager) scope.get(null, Reflection.getOrCreateKotlinClass(WidgetManager.class), null);
            this.manager = manager;
            // The passed view must be a FrameLayout, otherwise the cast throws.
            this.container = (FrameLayout) view;
        }
        // PostAttach runs from the view's message queue after the constructor returns.
        view.post(new PostAttach(this));
        new ItemBinder(this, args.source, args.scope);
    }
}
