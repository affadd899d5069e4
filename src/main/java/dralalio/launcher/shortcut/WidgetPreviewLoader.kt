/*
 * Fills an image view and a label for a widget that is being added. On the IO dispatcher it picks
 * a drawable and loads the provider's label, then sets both on the views in the caller's context.
 * The drawable comes from the pin request's RemoteViews preview if one is present and renders.
 * Otherwise it comes from the provider's preview image, and otherwise from the provider's icon.
 */
package dralalio.launcher.shortcut

import android.appwidget.AppWidgetProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.core.AppIcon
import app.core.DialogFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadWidgetPreview(
    iconView: AppCompatImageView,
    labelView: TextView,
    activity: AddItemActivity,
    info: AppWidgetProviderInfo
) {
    val (icon, label) = withContext(Dispatchers.IO) {
        // Render the preview sent with the pin request, if any
        val preview = (activity.pinItemRequest.extras?.get("appWidgetPreview") as? RemoteViews)
                ?.let { previewRemoteViews ->
                    val size = (activity.dialogFactory.value as DialogFactory).previewSize(info)
                    val w = size.width
                    val h = size.height
                    try {
                        // Any exception from applying or measuring the RemoteViews is caught and
                        // becomes null, so the provider's own images are used instead.
                        val widgetView = previewRemoteViews.apply(activity, FrameLayout(activity))
                        widgetView.measure(
                            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                        )

                        // Always hand out a measured and laid out view
                        val width = widgetView.measuredWidth
                        val height = widgetView.measuredHeight
                        widgetView.layout(0, 0, width, height)
                        Triple(widgetView, width, height)
                    } catch (e: Exception) {
                        null
                    }
                }?.let { remote ->
                    val (view, w, h) = remote

                    // The bitmap takes the laid-out view's measured size, so the whole view is
                    // drawn into it at its own scale.
                    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)

                    canvas.scale(1F, 1F)
                    view.draw(canvas)
                    canvas.setBitmap(null)

                    AppIcon(bitmap)
                }

        // Fall back to the provider's preview image, then to its icon
        val icon = preview ?: (info.loadPreviewImage(activity, 0) ?: info.loadIcon(activity, 0))

        val label = info.loadLabel(activity.packageManager)

        // The pair is unpacked after the context switch, so both views are updated together
        // outside the IO dispatcher.
        icon to label
    }

    iconView.setImageDrawable(icon)
    labelView.text = label
}
