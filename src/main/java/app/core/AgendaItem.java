/*
 * A fixed-height agenda item showing the current text and date, the next calendar event, a
 * location line and weather. bindView reads the latest AgendaState snapshot and compares it with
 * the one kept on the AgendaHolder, so only the parts that changed are rewritten. The one-time
 * view setup runs only when the holder was bound to a different item. Taps are routed by view id
 * through onItemClick and onAttached: they toggle the agenda state, enqueue a ShowAction on the
 * controller for itemHost, or start an alarms or LauncherHost activity. A changed snapshot also
 * triggers a broadcast of calendar visibility.
 */
package app.core;

import kotlin.Lazy;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

public final class AgendaItem extends FixedHeightItem {
    public final boolean showTitle;
    public final boolean showSubtitle;
    public final PackageIdentifier itemHost;
    /**
     * Holds 5 when built with a background and 3 otherwise. It is the only place showBackground is
     * kept, so isSameItem compares it to notice a background change.
     */
    public final int viewType2;
    public final Context context;
    public final DialogFactory calendarRef;
    public final ConnectionPool event;
    public final AgendaState agendaState;
    /**
     * bindView only calls getValue after a snapshot change, so an item that never sees a change
     * never asks for the AgendaData.
     */
    public final Lazy<AgendaData> lazyBroadcaster;
    public final SessionRepository registry;

    public AgendaItem(boolean showTitle,
                      boolean showSubtitle,
                      boolean showBackground,
                      int spanCount,
                      PackageIdentifier itemHost,
                      Context context,
                      DialogFactory calendarRef,
                      ConnectionPool event,
                      AgendaState agendaState,
                      Lazy<AgendaData> lazyBroadcaster,
                      SessionRepository registry) {
        super(spanCount, 2, 412316860417L);
        this.showTitle = showTitle;
        this.showSubtitle = showSubtitle;
        this.itemHost = itemHost;
        this.context = context;
        this.calendarRef = calendarRef;
        this.event = event;
        this.agendaState = agendaState;
        this.lazyBroadcaster = lazyBroadcaster;
        this.registry = registry;
        this.viewType2 = showBackground ? 5 : 3;
    }

    @Override
    public int getViewType() {
        return this.viewType2;
    }

    public int getMode() {
        return this.viewType2;
    }

    /**
     * Always reports the click as handled. The agenda container toggles the state only while
     * expanded. Any other view, or the container while collapsed, looks up the controller for
     * itemHost and enqueues a ShowAction with false on its action queue.
     */
    public boolean onItemClick(ClickEvent event, View view) {
        boolean z = true;
        if (view.getId() != R.id.agenda_container || !this.agendaState.expanded) {
            ItemController controller = this.registry.getController(this.itemHost);
            controller.actionQueue.enqueue(new ShowAction(controller, false));
        } else {
            this.agendaState.toggle();
        }
        return z;
    }

    /** A long press on the header: on the expanded agenda it collapses it, elsewhere it asks to show the page. */
    @Override
    public boolean onItemLongClick(ActionHandler handler, View view) {
        return onItemClick(new ClickEvent(), view);
    }

    @Override
    public boolean isSameItem(BaseViewHolder other) {
        // other must be an AgendaItem, or IllegalArgumentException is thrown. Two items match when
        // the base check passes and both visibility flags and the view type agree.
        if (other instanceof AgendaItem) {
            return super.isSameItem(other) && this.showTitle == ((AgendaItem) other).showTitle && this.showSubtitle == ((AgendaItem) other).showSubtitle && this.viewType2 == ((AgendaItem) other).viewType2;
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public void bindView(ItemHolder holder) {
        super.bindView(holder);
        int pixelSize;
        CalendarEvent lastEvent;
        CalendarEvent nextEvent;
        long currentTimeMillis;
        String str;
        LocationInfo location;
        TextView startView;
        int i;
        boolean z;
        String text;
        boolean z2;
        TextView endView;
        int i2;
        TextView titleView;
        TypefaceSet fonts;
        Weather.Info weather;

        // The cast requires the AgendaHolder made for this item's view type; any other holder
        // throws ClassCastException.
        final AgendaHolder agendaHolder = (AgendaHolder) holder;
        ConnectionPool event = this.event;
        // Title and subtitle text are refreshed on every bind, unlike the setup below, which runs
        // once per newly bound item.
        agendaHolder.titleView.setText(event.getCurrentText());
        agendaHolder.subtitleView.setText(event.formatCurrentDate());

        // Reference equality: true when this holder already shows this exact item instance. A
        // rebind after a state change then skips the visibility, padding and font setup.
        boolean z4 = agendaHolder.boundItem == this;
        if (!z4) {
            agendaHolder.titleView.setVisibility(this.showTitle ? View.VISIBLE : View.GONE);
            agendaHolder.subtitleView.setVisibility(this.showSubtitle ? View.VISIBLE : View.GONE);
            pixelSize = DimenUtils.getPixelSize(agendaHolder.context, R.dimen.favorites_top_padding_use_tiny_clock_max_height);
            // The item counts as compact when its height fits within the tiny-clock threshold; a
            // height equal to the threshold already counts.
            boolean z5 = this.getHeight() <= pixelSize;
            // Padding, text size and typeface are rewritten only when compact flips, so repeated
            // binds at the same height do no layout work. Compact uses material8 padding,
            // primary_text_size and pickTypeface(false, true); otherwise smallMargin,
            // large_clock_text_size and the regular face.
            if (agendaHolder.compact != z5) {
                agendaHolder.compact = z5;
                pixelSize = DimenUtils.getPixelSize(agendaHolder.context, z5 ? R.dimen.material8 : R.dimen.smallMargin);
                agendaHolder.titleView.setPadding(pixelSize, agendaHolder.titleView.getPaddingTop(), pixelSize, agendaHolder.titleView.getPaddingBottom());
                agendaHolder.titleView.setTextSize(0, DimenUtils.getFloatDimen(agendaHolder.context, z5 ? R.dimen.primary_text_size : R.dimen.large_clock_text_size));
                titleView = agendaHolder.titleView;
                fonts = agendaHolder.fontsLazy.getValue().getFonts();
                titleView.setTypeface(z5 ? fonts.pickTypeface(false, true) : fonts.regular);
            }

            // Call bindItem for the AgendaHolder
            agendaHolder.bindItem(this);

            // Recorded after setup, so the next bind of this same item skips that setup.
            agendaHolder.boundItem = this;
        }
        // lastSnapshot still holds the previous snapshot at this point and is only replaced near
        // the end, so every comparison below sees the old values.
        AgendaState.Snapshot currentValue = this.agendaState.latest;
        if (agendaHolder.lastSnapshot != null) {
            lastEvent = agendaHolder.lastSnapshot.nextEvent;
        } else {
            lastEvent = null;
        }
        // With no previous snapshot, lastEvent is null. So on a first bind with no next event both
        // sides are null, and the event views keep whatever state they already had.
        nextEvent = currentValue.nextEvent;
        // One clock reading serves both the end check and formatTime. An event that ended 1 ms ago
        // is refreshed even though it is unchanged.
        currentTimeMillis = System.currentTimeMillis();
        // Refresh the event texts when the event changed or has already ended
        if (!Equality.areEqual(lastEvent, nextEvent) || (nextEvent != null && currentTimeMillis > nextEvent.timing.endMillis)) {
            if (nextEvent != null) {
                str = nextEvent.title.text;
            } else {
                str = null;
            }

            // A null title and an empty title are treated alike. Text is only written when a title
            // exists, so a hidden view keeps its old text.
            boolean z6 = (str == null || str.length() == 0);
            startView = agendaHolder.startView;
            if (z6) {
                i = 8;
            } else {
                i = 0;
            }
            startView.setVisibility(i);
            if (!z6) {
                startView.setText(str);
            }

            if (nextEvent != null) {
                // formatTime receives the current time, so the end text depends on when the bind
                // runs, not only on the event.
                text = nextEvent.formatTime(currentTimeMillis);
            } else {
                text = null;
            }

            z = (text == null || text.length() == 0);
            endView = agendaHolder.endView;
            if (z) {
                i2 = 8;
            } else {
                i2 = 0;
            }
            endView.setVisibility(i2);
            if (!z) {
                endView.setText(text);
            }
        }

        // z2 ends up true only when the snapshot differs from the holder's last one; it then gates
        // the second bindItem and the broadcast.
        z2 = true;
        AgendaState.Snapshot nextSnapshot = currentValue;
        if (Equality.areEqual(agendaHolder.lastSnapshot, nextSnapshot)) {
            z2 = false;
        } else {
            if (agendaHolder.lastSnapshot != null) {
                location = agendaHolder.lastSnapshot.location;
            } else {
                location = null;
            }

            // The location views change only when the location part itself changed, even if other
            // parts of the snapshot did.
            if (!Equality.areEqual(location, nextSnapshot.location)) {
                CharSequence locationText;
                if (nextSnapshot.location != null) {
                    locationText = nextSnapshot.location.text;
                } else {
                    locationText = null;
                }
                boolean z7 = (locationText == null || locationText.length() == 0);
                agendaHolder.locationView.setVisibility(z7 ? 8 : 0);
                if (!z7) {
                    agendaHolder.locationView.setText(locationText);
                }

                // The icon view stays visible for any non-null location, even when getIcon returns
                // null; in that case its image is cleared.
                boolean z8 = nextSnapshot.location != null;
                agendaHolder.icon.setVisibility(z8 ? View.VISIBLE : View.GONE);
                if (nextSnapshot.location != null) {
                    Drawable icon = nextSnapshot.location.getIcon(agendaHolder.context);
                    if (icon != null) {
                        DrawableBlurrer.Companion companion = DrawableBlurrer.Companion;
                        // Icons go through DrawableBlurrer with factor 0.7f before display.
                        agendaHolder.icon.setImageDrawable(companion.blur(icon, agendaHolder.context, 0.7f));
                    } else {
                        agendaHolder.icon.setImageDrawable(null);
                    }

                } else {
                    agendaHolder.icon.setImageDrawable(null);
                }
            }
            if (agendaHolder.lastSnapshot != null) {
                weather = agendaHolder.lastSnapshot.weather;
            } else {
                weather = null;
            }

            // Weather follows the same pattern: the description is shown only if it is non-empty,
            // and the icon only when weather exists and hasIcon is set.
            if (!Equality.areEqual(weather, nextSnapshot.weather)) {
                if (nextSnapshot.weather != null) {
                    text = nextSnapshot.weather.description;
                } else {
                    text = null;
                }
                boolean z9 = (text == null || text.length() == 0);
                TextView weatherView = agendaHolder.weatherView;
                if (z9) {
                    i2 = 8;
                } else {
                    i2 = 0;
                }
                weatherView.setVisibility(i2);
                if (!z9) {
                    agendaHolder.weatherView.setText(text);
                }

                boolean hasIcon = nextSnapshot.weather != null && nextSnapshot.weather.hasIcon;
                agendaHolder.weatherIconView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
                if (hasIcon) {
                    agendaHolder.weatherIconView.setImageResource(nextSnapshot.weather.iconRes);
                }
            }
            Equality.areEqual(null, null);
            // Stored last, after every comparison against the previous snapshot is done.
            agendaHolder.lastSnapshot = nextSnapshot;
        }

        if (z2) {
            // Binds the item a second time after a change, even when the setup above already bound
            // it.
            agendaHolder.bindItem(this);

            AgendaData value = this.lazyBroadcaster.getValue(); // Get AgendaData from Lazy
            boolean isCalendarVisible = agendaHolder.isCalendarVisible(); // Get calendar visibility
            // The broadcast goes out only if the primary or secondary part of AgendaData is
            // enabled. It carries the isCalendarVisible result as the variable value and is sent
            // through AgendaData's sender.
            if (value.primary.enabled || value.secondary.enabled) {
                Intent intent = new Intent("org.kustom.action.SEND_VAR");
                intent.putExtra("org.kustom.action.EXT_NAME", "niagara-launcher");
                intent.putExtra("org.kustom.action.VAR_NAME", "calendar-event");
                intent.putExtra("org.kustom.action.VAR_VALUE", isCalendarVisible);
                value.sender.sendBroadcast(intent);
            }
        }
    }

    /**
     * Routes by view id. The clock opens the alarms screen and the location views start an address
     * lookup. The agenda container opens LauncherHost when expanded or toggles the state when
     * collapsed. Other ids do nothing.
     */
    @Override
    public void onAttached(ActionHandler actionHandler, ItemHolder holder, View view) {

        int viewId = view.getId();

        ComponentName resolveActivity = null;
        String packageName = null;

        if (viewId == R.id.clock) {
            Context context = this.context;
            Intent intent = new Intent("android.intent.action.SHOW_ALARMS");

            // resolveActivity returns null when nothing handles SHOW_ALARMS. The intent is still
            // started, and the ActivityNotFoundException branch below reports the failure.
            resolveActivity = intent.resolveActivity(context.getPackageManager());
            if (resolveActivity != null) {
                packageName = resolveActivity.getPackageName();
            }
            if (packageName != null) {
                // The hash case only narrows the match, and equals confirms the package, since
                // different strings can share a hash. For that one package the intent becomes an
                // explicit MAIN/LAUNCHER intent to the named class; every other package keeps
                // SHOW_ALARMS.
                switch (packageName.hashCode()) {
                    case 138102030:
                        if (packageName.equals("com.sec.android.app.clockpackage")) {
                            intent = new Intent("android.intent.action.MAIN");
                            intent.setClassName(packageName, "com.sec.android.app.clockpackage.ClockPackage");
                            intent.addCategory("android.intent.category.LAUNCHER");
                        }
                        break;
                    default:
                        break;
                }
            }

            intent.addFlags(268468224);
            intent.addFlags(16384);
            // The tapped view's rectangle is given as the launch's source bounds.
            intent.setSourceBounds(ViewUtils.viewBounds(view));

            // Options built from the view are preferred; a null result falls back to defaults
            // built from the context.
            Bundle bundleOf = ActivityOptionsHelper.makeOptions(view);

            Bundle bundleOf2;
            if (bundleOf == null) {
                bundleOf2 = ActivityOptionsHelper.makeDefaultOptions(context);

            } else {
                bundleOf2 = bundleOf;
            }

            // A missing activity goes to onActivityNotFound and any other failure to onError, so a
            // failed launch never propagates out of the tap.
            try {
                context.startActivity(intent, bundleOf2);

            } catch (ActivityNotFoundException e) {
                ActivityErrorHandler.INSTANCE.onActivityNotFound(context);

            } catch (Exception e2) {
                ActivityErrorHandler.INSTANCE.onError(context, e2);
            }

        } else if (viewId == R.id.location_text || viewId == R.id.location_icon) {
            // The location line: where is the device, and shall the weather stay at that place.
            dralalio.launcher.ui.Tile weatherTile = context instanceof dralalio.launcher.ui.HomeActivity
                    ? ((dralalio.launcher.ui.HomeActivity) context).homePage.fragment.clockWidget : null;
            // context here is the item's field. weatherTile is the clock widget only when that
            // context is a HomeActivity, and null otherwise. The context must also be a
            // LauncherTileState, or the cast throws ClassCastException.
            new AddressLookupController((dralalio.launcher.ui.LauncherTileState) context, weatherTile).lookUp();
        } else if (viewId == R.id.agenda_container) {

            // This is the reverse of onItemClick: here an expanded agenda launches LauncherHost
            // and a collapsed one toggles.
            if (this.agendaState.expanded) {

                Context context2 = this.context;
                Intent intent = LauncherHost.Companion.getIntent(LauncherHost.Companion);
                intent.addFlags(268468224);
                intent.addFlags(16384);
                // Unlike the clock launch, no source bounds are set and the options are made
                // without a view.
                intent.setSourceBounds(null);

                Bundle bundleOf = ActivityOptionsHelper.makeOptions(null);

                Bundle bundleOf2;
                if (bundleOf == null) {
                    bundleOf2 = ActivityOptionsHelper.makeDefaultOptions(context2);

                } else {
                    bundleOf2 = bundleOf;
                }

                try {
                    context2.startActivity(intent, bundleOf2);

                } catch (ActivityNotFoundException e) {
                    ActivityErrorHandler.INSTANCE.onActivityNotFound(context2);

                } catch (Exception e2) {
                    ActivityErrorHandler.INSTANCE.onError(context2, e2);
                }

            } else {
                this.agendaState.toggle();
            }
        }
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns a fixed string regardless of field values.
        return "Aaghsi()";

    }
}
