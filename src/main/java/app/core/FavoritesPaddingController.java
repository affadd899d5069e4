/*
 * Tracks the top padding of the favorites area on the home screen, working from screen height,
 * window insets, display density and widget visibility flags read from SharedPreferences.
 * updateInsets stores the current and widget paddings, and onHeightChanged then uses them to work
 * out the toolbar height, the default padding and the clamped top padding. The user's padding is
 * saved as a fraction of the default, so it scales when the default changes. Registered listeners
 * are told about attachment, padding and widget changes. The constructor registers a preference
 * listener that stays until dispose is called.
 */
package app.core;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.Size;

import dralalio.launcher.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Computes favorites top padding and current padding
 */
public final class FavoritesPaddingController implements SharedPreferences.OnSharedPreferenceChangeListener,
        DialogFactory {

    public final Context context;

    public final SharedPreferences preferences;

    public final FeedRepository host;

    /**
     * No-op callbacks whose filterInsets returns the insets unchanged.
     */
    public final PaddingCallbacks.Callbacks callbacks = new PaddingCallbacks.Callbacks() {
        @Override
        public void onDetached() {
        }

        @Override
        public void onReset() {
        }

        @Override
        public WindowInsetsState filterInsets(WindowInsetsState insets) {
            return insets;
        }
    };

    public int pendingPadding;

    /**
     * Pixels per dp, used to turn the fixed dp offsets below into pixels; updateDensity refreshes
     * it.
     */
    public float density;
    /**
     * INTERNAL Current Insets being used
     */
    public WindowInsetsState insets;

    public int topPadding;

    /**
     * Result of clampTopPadding for the current screenHeight and currentPadding.top, recomputed on
     * each onHeightChanged.
     */
    public int defaultTopPadding;

    public int screenHeight;

    @Override
    public int getDefaultTopPadding() {
        return defaultTopPadding;
    }

    /**
     * INTERNAL Current padding being used
     */
    public PaddingValues currentPadding;

    /**
     * INTERNAL padding being used by widget host view
     */
    public PaddingValues widgetPadding;

    public int toolbarHeight;

    public int toolbarMarginVertical;

    /**
     * Bottom value of insets.getInsets(8); a change fires onWidgetsChanged.
     */
    public int topInset;

    /**
     * Widgets Flags
     */
    public boolean showClock;

    public boolean showCalendar;

    public boolean showBattery;

    public boolean weatherEnabled;

    public boolean swapClockWithWidget;

    /**
     * Copy-on-write, so a listener can add or remove itself while a notification loop is running
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<DialogFactory.Listener> listeners = new CopyOnWriteArrayList<>();

    public FavoritesPaddingController(Context context, SharedPreferences preferences,
                                      FeedRepository host) {

        this.context = context;
        this.preferences = preferences;
        this.host = host;

        density = context.getResources().getDisplayMetrics().density;
        currentPadding = PaddingValues.NONE;
        widgetPadding = PaddingValues.NONE;
        // Flags are read once here with the same defaults the change handler uses, then kept in
        // sync by onSharedPreferenceChanged.
        showClock = preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);

        showCalendar = preferences.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true);

        showBattery = preferences.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false);

        weatherEnabled = preferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false);
        swapClockWithWidget = preferences.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
        // From here the controller receives preference changes until dispose unregisters it.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void addListener(DialogFactory.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Called when the screen height or the insets have changed.
     */
    @Override
    public void onHeightChanged(int screenHeight) {
        DebugLogs.INSTANCE.log("onHeightOrInsetsChanged");
        this.screenHeight = screenHeight;
        toolbarMarginVertical = (int) AttrUtils.getDimension(context,
                R.dimen.toolbar_box_margin_vertical);
        toolbarHeight = fetchActionBarHeight(context);
        // Kept so listeners get the default-changed callbacks only when the recomputed default
        // really differs.
        int previousDefaultPadding = defaultTopPadding;
        updateDefaultPadding();
        // The stored fraction defaults to 1, so with no saved value the padding starts at the
        // clamped default. For example, a default of 400 with 0.75 gives 300, which
        // computeTopPadding then clamps.
        float percentage = preferences.getFloat("dralalio.launcher.key.FAVORITES_TOP_PADDING_PERCENTAGE", 1f);
        topPadding = MathUtils.roundToInt(getTopPaddingDefault() * percentage);
        topPadding = computeTopPadding(topPadding);

        // onAttached reaches every listener on every call, whether or not anything changed.
        for (DialogFactory.Listener listener : listeners) {
            listener.onAttached(this);
        }
        if (defaultTopPadding != previousDefaultPadding) {
            DebugLogs.INSTANCE.log("onTopPaddingChanged");
            for (DialogFactory.Listener listener : listeners) {
                listener.onTopPaddingDefaultChanged();
                listener.onPaddingChanged();
            }
        }
    }

    /**
     * Called to check whether the display density has changed.
     */
    @Override
    public void updateDensity() {
        float newDensity = context.getResources().getDisplayMetrics().density;

        // Exact float comparison; with an unchanged density nothing is logged.
        if (newDensity == density) return;

        float oldDensity = density;
        // Only the field changes; paddings derived from density are not recomputed until their
        // next computation.
        density = newDensity;

        DebugLogs.INSTANCE.log("dp pixel size changed from " + oldDensity + " to " + newDensity);
    }


    /**
     * @param insets new insets to be used as base
     * @return Flag that indicated diff between before and after
     */
    @Override
    public boolean updateInsets(WindowInsetsState insets) {

        // Null on the first call; InsetsComparator receives that null as the old value.
        WindowInsetsState mOldInsets = this.insets;

        this.insets = insets;
        // Padding for app
        currentPadding = this.insets.impl.getInsetsIgnoringVisibility(135);
        int topInset = this.insets.getInsets(8).bottom;
        // Listeners hear onWidgetsChanged only when this inset value actually moves.
        if (this.topInset != topInset) {
            this.topInset = topInset;
            for (DialogFactory.Listener listener : listeners) {
                listener.onWidgetsChanged();
            }
        }
        // Widgets padding
        widgetPadding = FeatureFlags.WIDGET_INSETS_ENABLED ?
                insets.getInsets(16) :
                PaddingValues.NONE;
        // True when the new insets differ from the previous ones.
        return !InsetsComparator.areEqual(mOldInsets, insets);
    }

    /**
     * Called when a new topPadding is set. It is stored as a fraction of
     * {@link #getTopPaddingDefault()}.
     */
    @Override
    public void setTopPadding(int topPadding) {

        this.topPadding = topPadding;

        // For example, a padding of 300 with a default of 400 stores 0.75. onHeightChanged
        // multiplies it back by the new default, so the padding follows later default changes.
        float percentage = ((float) topPadding) / (float) getTopPaddingDefault();

        SharedPreferences.Editor editor = preferences.edit();

        editor.putFloat("dralalio.launcher.key.FAVORITES_TOP_PADDING_PERCENTAGE", percentage);

        // apply writes in the background. The change callback for this key matches no case in
        // onSharedPreferenceChanged, so it does not recurse.
        editor.apply();

        for (DialogFactory.Listener listener : listeners) {
            listener.onPaddingChanged();
        }
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public int getToolbarMarginVertical() {
        return toolbarMarginVertical;
    }

    @Override
    public PaddingCallbacks.Callbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public PaddingValues getWidgetPadding() {
        return widgetPadding;
    }

    @Override
    public PaddingValues getCurrentPadding() {
        return currentPadding;
    }

    /**
     * Current padding value that will be used by favorites to render them
     *
     * @return the current favorites top padding
     */
    @Override
    public int getTopPadding() {
        return topPadding;
    }

    /**
     * Returns the larger of the current padding's bottom and {@link #topInset}.
     */
    @Override
    public int getMinTopInset() {
        return Math.max(currentPadding.bottom, topInset);
    }

    @Override
    public int getToolbarHeight() {
        return toolbarHeight;
    }

    /**
     * Returns the toolbar height plus the toolbar padding.
     */
    @Override
    public int getToolbarAreaHeight() {
        return AttrUtils.getDimensionPixelSize(context, R.dimen.toolbar_padding_size) + toolbarHeight;
    }

    void updateDefaultPadding() {
        // Reads screenHeight, so onHeightChanged assigns screenHeight before calling this.
        defaultTopPadding = clampTopPadding(screenHeight, currentPadding.top);
    }

    /**
     * Returns the default top padding, clamped between the minimum default favorites padding and
     * the maximum home screen top padding.
     */
    @Override
    public int getTopPaddingDefault() {
        return ClampUtils.clamp(defaultTopPadding,
                AttrUtils.getDimensionPixelSize(context, R.dimen.favorites_top_padding_min_default),
                AttrUtils.getDimensionPixelSize(context, R.dimen.home_screen_top_padding_max));
    }

    /**
     * Returns the height left below the insets and the top padding, clamped to a fixed range.
     */
    @Override
    public int computeMaxPadding() {
        // Subtracts a 64 dp reserve along with the insets. For example, at density 2 with height
        // 2000, min inset 100 and top 50, this gives 2000 - (100 + 128 + 50) = 1722, which is
        // clamped to [160, 1000] and returns 1000.
        int maxPadding = screenHeight - (getMinTopInset() +
                (int) (64 * density) +
                currentPadding.top);
        int minTopPadding = (int) (80f * density);
        int threshold = (int) (500f * density);
        return ClampUtils.clamp(maxPadding, minTopPadding, threshold);
    }

    /**
     * Clamps the given padding between the minimum needed by the visible clock and widget rows
     * and the available height.
     */
    @Override
    public int computeTopPadding(int padding) {
        boolean hasWidgets = showCalendar || showBattery || weatherEnabled;
        int minHeight;

        // The largest minimum applies when the clock and a widget row are both shown unswapped. A
        // single-row minimum applies when only one is shown. The plain minimum applies when
        // swapped or when nothing is shown.
        if (!swapClockWithWidget && (showClock || hasWidgets)) {
            if (showClock && hasWidgets) {
                minHeight = R.dimen.favorites_top_padding_min_default;
            } else {
                minHeight = R.dimen.favorites_top_padding_min_single_row;
            }
        } else {
            minHeight = R.dimen.favorites_top_padding_min;
        }
        int minPadding = AttrUtils.getDimensionPixelSize(context, minHeight);
        int availableHeight = screenHeight - getBottomInset() - currentPadding.top;
        // The upper bound is never below minPadding, so the clamp range stays valid on short
        // screens. There padding collapses to minPadding.
        int maxPadding = availableHeight < minPadding ? minPadding : availableHeight;
        return ClampUtils.clamp(padding, minPadding, maxPadding);
    }

    @Override
    public boolean hasTopInsetOverflow() {
        // Reports overflow only when widget insets are enabled and the widget padding has a
        // horizontal extent.
        if (!FeatureFlags.WIDGET_INSETS_ENABLED) {
            return false;
        }
        if (widgetPadding.left == 0 && widgetPadding.right == 0) {
            return false;
        }

        PaddingValues topInsets = insets != null ?
                insets.getInsets(2) :
                null;
        // Missing insets count as PaddingValues.NONE.
        if (topInsets == null) {
            topInsets = PaddingValues.NONE;
        }

        return widgetPadding.bottom > topInsets.bottom;
    }

    private static int fetchActionBarHeight(Context context) {
        int actionBarHeight = 0;
        // Reads the theme's action bar size; getDimension falls back to 0 when the attribute is
        // unset.
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            styledAttributes.recycle();
        }
        return actionBarHeight + AttrUtils.getDimensionPixelSize(context, R.dimen.material8);
    }

    @Override
    public int clampPosition(int position, int height) {
        int minTopPadding = currentPadding.top;
        int maxPadding = screenHeight - (getMinTopInset() + (int) (64 * density));
        // The lower bound is the larger of position minus half the height and the smaller of (top
        // inset + default padding) and position, but never above the top inset's floor.
        int minPadding = Math.max(position - height / 2,
                Math.max(minTopPadding, Math.min(currentPadding.top + defaultTopPadding, position)));
        // The upper bound leaves room for height above the 64 dp reserve, but never drops below
        // the top inset. When the bounds conflict, the upper bound wins. For example, at density 2
        // with screen 2000, top 50, default 300, position 600 and height 200, the lower bound is
        // 500 and the upper is 1672, so it returns 500.
        maxPadding = (maxPadding - height) < minTopPadding ? minTopPadding : (maxPadding - height);
        return minPadding > maxPadding ? maxPadding : minPadding;
    }


    /**
     * Computes the default padding, bounded by the home screen top padding minimum and maximum.
     */
    public int clampTopPadding(int screenHeight, int bottomPadding) {
        // Half the height left below bottomPadding minus 150 dp. For example, at density 2 with
        // height 2000 and bottomPadding 50, this gives -300 + 975 = 675, which is then bounded
        // below by bottomPadding and the dimension limits.
        int refPadding = MathUtils.roundToInt(-150 * density + 0.5f * (screenHeight - bottomPadding));
        if (refPadding < bottomPadding) {
            refPadding = bottomPadding;
        }
        refPadding = refPadding < AttrUtils.getDimensionPixelSize(context, R.dimen.home_screen_top_padding_min)
                ? AttrUtils.getDimensionPixelSize(context, R.dimen.home_screen_top_padding_min) : refPadding;
        // The maximum is applied last, so it wins if the min dimension exceeds the max.
        refPadding = refPadding > AttrUtils.getDimensionPixelSize(context, R.dimen.home_screen_top_padding_max)
                ? AttrUtils.getDimensionPixelSize(context, R.dimen.home_screen_top_padding_max) : refPadding;
        return refPadding;
    }

    /**
     * Returns the height left after removing the default top padding and the given inset.
     */
    @Override
    public int getContentHeight(int height, int insetTop) {
        // For example, a height of 2000 and an insetTop of 50 with a clamp result of 675 gives
        // 1275.
        return height - clampTopPadding(height, insetTop) - insetTop;
    }

    @Override
    public void dispose() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A switch on a null String would throw a NullPointerException. Android sends a null key
        // when the preferences are cleared.
        if (key == null) {
            return;
        }
        int padding;
        switch (key) {
            case "dralalio.launcher.key.SHOW_CLOCK":
                showClock = prefs.getBoolean(key, true);
                int clockPadding = topPadding;
                // Each flag change re-clamps the current padding against the new minimum;
                // setTopPadding then saves and broadcasts it.
                setTopPadding(computeTopPadding(clockPadding));
                break;
            case "dralalio.launcher.key.SHOW_CALENDAR":
                showCalendar = prefs.getBoolean(key, true);
                setTopPadding(computeTopPadding(topPadding));
                break;
            case "dralalio.launcher.key.SHOW_BATTERY":
                showBattery = prefs.getBoolean(key, false);
                setTopPadding(computeTopPadding(topPadding));
                break;
            case "dralalio.launcher.key.WEATHER_ENABLED":
                weatherEnabled = prefs.getBoolean(key, false);
                setTopPadding(computeTopPadding(topPadding));
                break;
            case "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET":
                swapClockWithWidget = prefs.getBoolean(key, false);
                if (swapClockWithWidget) {
                    int nOff = 0;
                    // Cell height of the current widget tile, or 0 when there is no tile or the
                    // height is unset.
                    WidgetTile widget = (WidgetTile) host.widgetCurrent().getValue();
                    if (widget != null && widget.cellHeight != null) {
                        nOff = widget.cellHeight;
                    }
                    // For example, a padding of 500 with a cell height of 120 gives 380 before
                    // clamping. Turning the swap off instead resets to the default.
                    padding = topPadding - nOff;
                    padding = computeTopPadding(padding);
                } else {
                    padding = getTopPaddingDefault();
                }
                setTopPadding(padding);
                break;
        }
    }

    @Override
    public int getBottomInset() {
        // computeTopPadding subtracts this from the available height.
        return Math.max(currentPadding.bottom, widgetPadding.bottom);
    }

    @Override
    public boolean isSwapClockWithWidget() {
        return swapClockWithWidget;
    }

    @Override
    public void removeListener(DialogFactory.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public Size getWidgetSize(AppWidgetProviderInfo info) {
        // Scales minWidth and minHeight by density, truncating toward zero.
        int width = (int) (info.minWidth * density);
        int height = (int) (info.minHeight * density);
        return new Size(width, height);
    }


    @Override
    public int getPendingPadding() {
        return pendingPadding;
    }

    @Override
    public void setPendingPadding(int pendingPadding) {
        this.pendingPadding = pendingPadding;
    }


    public static final Companion Companion = new Companion();


    public static final class Companion {
    }

}
