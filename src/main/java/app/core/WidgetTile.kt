/*
 * Represents a hosted app widget as a pinned, persistable item on top of DataHost and sizes its
 * view inside a container. A WidgetData record supplies the id, flags, resize mode and width
 * settings, and buildData turns the tile back into one. Callers must set config and cellHeight
 * before they read placement or call applyWidgetSize or updateWidgetHeight. applyWidgetSize
 * rewrites the root's margins, sizes the widget view in pixels and posts a dp-sized update to the
 * main thread.
 */
package app.core

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.WidgetManager
import kotlin.math.min

class WidgetTile private constructor(
    data: WidgetData,
    deps: DataHost.Payload,
    key: ComponentKey
) : DataHost(
    key,
    ItemKey(data.appWidgetId, 1),
    data.packageName,
    data.title,
    0,
    ItemType.AppWidget,
    deps
) {
    // The same component key is shared by the tile and its provider info
    constructor(data: WidgetData, deps: DataHost.Payload) :
        this(data, deps, ComponentKey(data.className, deps.userManager.getUser(data.userId)))

    override val isHostedItem = true
    override fun usesIconCache() = true
    override fun canBindView() = true
    override val isPersistable = true
    override val isPinned = true

    @JvmField val providerInfo = ProviderInfo(key, data.providerName)
    /** The provider's component (package and class). */
    val provider: android.content.ComponentName get() = providerInfo.component
    @JvmField val appWidgetId = data.appWidgetId
    val payload = deps
    private val bridge get() = context
    val suspended = data.suspended
    val updateInterval = data.updateInterval
    @JvmField val flags2 = data.flags
    val resizeMode = data.resizeMode
    val userId = data.userId
    val widthPercent = data.widthPercent
    val minWidthDp = data.minWidthDp

    /**
     * Both stay null until assigned from outside; each requireNotNull that reads one throws
     * IllegalArgumentException while it is still null.
     */
    @JvmField var config: WidgetConfig? = null
    @JvmField var cellHeight: Int? = null

    /**
     * Once true, later applyWidgetSize calls return early unless zoom is true.
     */
    @JvmField var sizeApplied = false

    val placement: Placement
        get() {
            val widgetConstraints = requireNotNull(config)
            val sizeRange = SizePair(widgetConstraints.minHeight, widgetConstraints.maxHeight)
            val cellCount = ClampUtils.clamp(minWidthPx, sizeRange)
            return Placement(sizeRange, cellCount)
        }

    /**
     * Truncates dp times density, e.g. 120 dp at density 2.5 gives 300 px.
     */
    val minWidthPx: Int
        get() = (minWidthDp * bridge.resources.displayMetrics.density).toInt()

    /**
     * True only when every bit of flag is set, so 0x40 matches flags2 = 0x41 but 0x42 does not;
     * flag 0 always matches.
     */
    fun hasFlag(flag: Int): Boolean = (flags2 and flag) == flag

    override fun createIcon(context: Context): Drawable {
        // Colors default to 0 when the theme lacks them; the array is recycled in finally even if
        // drawable creation throws, and mutate() keeps the tint off drawables sharing state.
        val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.backgroundColor, R.attr.primaryColor))
        val tintedDrawable = try {
            val drawable = IconFactory.createDrawable(context, R.drawable.ic_widget_24dp)
            val color1 = typedArray.getColor(0, 0)
            val color2 = typedArray.getColor(1, 0)
            LayerDrawable(arrayOf(ColorDrawable(color1), drawable.mutate().apply { setTint(color2) }))
        } finally {
            typedArray.recycle()
        }
        return IconBuilder.buildDrawable(IconManager.getInstance(), tintedDrawable, label, 4)
    }

    override fun bindView(handler: ActionHandler, view: View?, holder: BaseViewHolder?, bundle: Bundle?) {
    }

    fun applyWidgetSize(root: View, widgetView: WidgetView, zoom: Boolean) {
        if (sizeApplied && !zoom) {
            return
        }
        // Returns before sizeApplied is set, so a later call can retry once the root has a width.
        if (root.width <= 0) {
            ErrorLogger.log(RuntimeException("Root view width is zero. Aborting updating widget size"))
            return
        }

        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
        // Adds the current margins back to the measured width, giving the space before the new
        // margins replace them.
        val rootUsableWidth = root.width + layoutParams.marginStart + layoutParams.marginEnd

        val resources = root.context.resources
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.tile_horizontalMargin)
        val horizontalMarginCombined = resources.getDimensionPixelSize(R.dimen.tile_horizontalMargin_end_combined)

        // Mode 1 pulls the widget outward with negative margins, mode 0 changes only the end
        // margin when center_custom_widgets is set, and mode 2 uses no margins; any other value
        // throws.
        val widgetHorizontalMargin = when (resizeMode) {
            1 -> MarginPair(-horizontalMargin, -horizontalMarginCombined)
            0 -> if (resources.getBoolean(R.bool.center_custom_widgets)) MarginPair(0, horizontalMargin - horizontalMarginCombined) else MarginPair(0, 0)
            2 -> MarginPair(0, 0)
            else -> throw SwitchCaseException(resizeMode)
        }

        val widgetHorizontalMargin1 = widgetHorizontalMargin.first.toInt()
        val widgetHorizontalMargin2 = widgetHorizontalMargin.second.toInt()
        val params = root.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = widgetHorizontalMargin1
        params.marginEnd = widgetHorizontalMargin2
        root.layoutParams = params

        val availableWidth = rootUsableWidth - widgetHorizontalMargin1 - widgetHorizontalMargin2

        val providerInfo = requireNotNull(config)
        // The width is a percentage of the available space with a floor of min(availableWidth,
        // config.minWidth): with 1000 px available and 40 percent, 400 becomes 500 if minWidth is
        // 500, or 1000 if minWidth is 1200.
        var widgetWidth2 = (widthPercent / 100f * availableWidth).toInt()
        val widgetWidth = min(availableWidth, providerInfo.minWidth)
        if (widgetWidth2 < widgetWidth) {
            widgetWidth2 = widgetWidth
        }
        val widgetHeight = requireNotNull(cellHeight)

        val density = bridge.resources.displayMetrics.density
        val widthDp = (widgetWidth2 / density).toInt()
        val cellHeightDp = (widgetHeight / density).toInt()

        // Pixel sizes are truncated to dp for this update, which runs on the main thread as a
        // posted task rather than during this call.
        Handler(Looper.getMainLooper()).post(WidgetTileUpdate(widgetView, widthDp, cellHeightDp))

        // Bit 0x40 selects START; without it the value 1, Gravity.CENTER_HORIZONTAL, centers the
        // widget.
        val gravity = if ((flags2 and 0x40) != 64) 1 else Gravity.START
        widgetView.layoutParams = FrameLayout.LayoutParams(widgetWidth2, widgetHeight, gravity)
        sizeApplied = true
    }

    fun buildData(): WidgetData {
        return WidgetData(container.packageName, componentKey.id, providerInfo.className, userId, updateInterval, suspended, label, subtitle, widthPercent, minWidthDp, resizeMode, flags2)
    }

    class WidgetConfig(
        val minWidth: Int,
        val minHeight: Int,
        val maxHeight: Int,
        val defaultHeight: Int
    )

    class Placement(
        val first: SizePair,
        val second: Int
    )

    companion object {
        /**
         * When FeatureFlags.isAtLeastS holds and targetCellHeight is positive, returns the larger
         * of that many cells and minHeight; otherwise one cell, or at least two once minHeight
         * exceeds one. With a 100 px cell, minHeight 80 gives 100, 150 gives 200, 250 gives 250,
         * and targetCellHeight 3 gives 300.
         */
        fun getMinimumHeight(info: AppWidgetProviderInfo, context: Context): Int {
            val minHeight = info.minHeight
            var cellHeight = DimenUtils.getDimensionPixelSize(context, R.dimen.widget_virtual_cell_height)

            if (FeatureFlags.isAtLeastS && info.targetCellHeight > 0) {
                val targetHeight = info.targetCellHeight * cellHeight
                return if (targetHeight >= minHeight) targetHeight else minHeight
            }
            // Widgets taller than one virtual cell take at least two cells
            if (minHeight > cellHeight) {
                val doubleHeight = cellHeight * 2
                cellHeight = if (minHeight < doubleHeight) doubleHeight else minHeight
            }
            return cellHeight
        }
    }

    /**
     * Passes cellHeight, truncated to dp, together with widthPercent to
     * WidgetManager.launchWidgetUpdate.
     */
    suspend fun updateWidgetHeight(manager: WidgetManager) {
        val cellHeight = requireNotNull(this.cellHeight)

        val density = bridge.resources.displayMetrics.density
        var height = (cellHeight / density).toInt()

        WidgetManager.launchWidgetUpdate(manager, this, null, widthPercent, height, 38)
    }
}
