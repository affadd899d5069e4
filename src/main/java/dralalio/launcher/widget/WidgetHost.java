/*
 * An Android AppWidgetHost that maps each widget id to the WidgetView it created and ties
 * listening to a RefCounter. onCreateView registers each view, and deleteAppWidgetId and
 * clearViews remove entries so the map matches the host's own views. startListening raises the
 * count and, once the system call succeeds, rebinds attached placeholder views. stopListening
 * lowers the count and stops the system host only when the count reaches zero. Provider changes
 * are passed on to every refresh listener.
 */
package dralalio.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.DeadObjectException;
import android.os.TransactionTooLargeException;
import android.util.SparseArray;

import app.core.PlaceholderView;
import app.core.RefCounter;
import app.core.WidgetHolder;
import app.core.WidgetTile;
import app.core.WidgetView;

import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetHost extends AppWidgetHost {
    public static final Companion Companion = new Companion();
    /**
     * Records this host's latest start or stop request; whether the system host actually stops
     * depends on refCounter instead.
     */
    public boolean listening;
    public final RefCounter refCounter;
    public final ArrayList<RefreshListener> refreshListeners;
    /**
     * Views created by onCreateView, keyed by app widget id.
     */
    public final SparseArray<WidgetView> widgetViews;

    public static final class Companion {
    }

    public interface RefreshListener {
        void refresh();
    }

    public WidgetHost(Context context, RefCounter refCounter) {
        super(context, 4354);
        this.refCounter = refCounter;
        this.widgetViews = new SparseArray<>();
        this.refreshListeners = new ArrayList<>();
    }

    @Override // android.appwidget.AppWidgetHost
    public final void clearViews() {
        super.clearViews();
        this.widgetViews.clear();
    }

    @Override // android.appwidget.AppWidgetHost
    public final void deleteAppWidgetId(int i) {
        super.deleteAppWidgetId(i);
        this.widgetViews.remove(i);
    }

    @Override // android.appwidget.AppWidgetHost
    public final void onProvidersChanged() {
        ArrayList<RefreshListener> arrayList = this.refreshListeners;
        if (!arrayList.isEmpty()) {
            // Iterates over a copy so a listener may add or remove listeners during refresh
            // without a ConcurrentModificationException.
            Iterator<RefreshListener> it = new ArrayList<>(arrayList).iterator();
            while (it.hasNext()) {
                it.next().refresh();
            }
        }
    }

    public final void setListening(boolean z) {
        // Repeated requests for the current state are ignored, so setListening never counts this
        // host twice in refCounter.
        if (this.listening == z) {
            return;
        }
        if (z) {
            startListening();
        } else {
            stopListening();
        }
    }

    @Override // android.appwidget.AppWidgetHost
    public final void startListening() {
        this.listening = true;
        // The count rises before the system call, so it stays raised even when that call fails
        // below.
        this.refCounter.value++;
        try {
            super.startListening();
        } catch (NullPointerException unused) {
            return;
        } catch (Exception e) {
            // A dead or overloaded system binder is ignored; anything else is rethrown.
            if (!(e.getCause() instanceof TransactionTooLargeException)
                    && !(e.getCause() instanceof DeadObjectException)) {
                // Rethrown unless its cause is a TransactionTooLargeException or
                // DeadObjectException.
                throw e;
            }
            return;
        }
        // Walks from the last index down. Only placeholder views attached to a window, whose
        // holder is attached and has an item, are bound again now that the host listens.
        for (int size = this.widgetViews.size() - 1; -1 < size; size--) {
            WidgetView view = this.widgetViews.valueAt(size);
            if (view instanceof PlaceholderView && view.isAttachedToWindow()) {
                WidgetHolder widgetHolder = view.holder;
                if (widgetHolder != null && widgetHolder.attached) {
                    WidgetTile widgetTile = widgetHolder.item;
                    if (widgetTile != null) {
                        widgetHolder.bindWidgetView(widgetTile);
                    }
                }
            }
        }
    }

    @Override // android.appwidget.AppWidgetHost
    public final AppWidgetHostView onCreateView(Context context, int i, AppWidgetProviderInfo appWidgetProviderInfo) {
        WidgetView widgetView = new WidgetView(context);
        this.widgetViews.put(i, widgetView);
        return widgetView;
    }

    @Override // android.appwidget.AppWidgetHost
    public final void onProviderChanged(int i, AppWidgetProviderInfo appWidgetProviderInfo) {
        super.onProviderChanged(i, appWidgetProviderInfo);
    }

    @Override // android.appwidget.AppWidgetHost
    public final void stopListening() {
        this.listening = false;
        // Stopping when the count is already zero throws IllegalArgumentException.
        if (!(this.refCounter.value > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int i = this.refCounter.value - 1;
        this.refCounter.value = i;
        // Example: after two startListening calls the count is 2; the first stop leaves 1 and the
        // host keeps listening, and the second reaches 0 and stops it.
        if (i == 0) {
            try {
                super.stopListening();
            } catch (NullPointerException unused) {
            }
        }
    }
}
