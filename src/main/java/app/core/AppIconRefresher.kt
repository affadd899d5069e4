/*
 * Cycles endlessly through launcher activity requests, showing each one's label and icon in a
 * dialog's views. The requests are gathered once on the IO dispatcher, with the current slot's
 * request first and the rest shuffled. Each step then loads an icon on the Default dispatcher,
 * fades the view and swaps in the text and image. It returns at once on an empty list; otherwise
 * it runs until its coroutine is cancelled or a call throws.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.dialog.LauncherDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AppIconRefresher(
    private val host: LauncherDialog<*>,
    private val view: View,
    private val titleView: TextView,
    private val iconView: ImageView,
    private val model: LauncherModel
) {
    suspend fun refresh() {
        val list = withContext(Dispatchers.IO) {
            // The app of the current slot comes first, then all other apps in random order
            val requests = AppItemList<ActivityRequest>()
            model.slotManager.currentSlot()?.let { slot ->
                model.slotManager.requestAt(slot.index, true)?.let {
                    requests.add(it)
                }
            }
            model.itemSource.database().items().toMutableList().apply { shuffle() }
                .filterIsInstance<ActivityRequest>().let {
                    requests.addAll(it)
                }
            // Keeping only first occurrences drops a duplicate of the slot's request from the
            // shuffled rest, so it stays first.
            requests.distinct()
        }
        if (list.isEmpty()) {
            return
        }
        val appList = AppList(host.items)
        var i = 0
        while (true) {
            val startDelayTestTime = System.currentTimeMillis()
            // With three requests, i = 3 shows list[0] again.
            val app = list[i % list.size]
            val icon = withContext(Dispatchers.Default) {
                model.launcherApps.getActivityInfo(
                    app.componentName
                )?.let {
                    model.iconLoader.loadIcon(it, appList, null, true)?.bitmap?.let { bitmap ->
                        AppIcon(bitmap)
                    }
                }
            }
            // Each step takes at least 600 ms, including the icon loading
            val delayTime = 600 - (System.currentTimeMillis() - startDelayTestTime)
            // If loading took 250 ms the delay is 350 ms; if it took 700 ms, -100 is clamped to 0.
            delay(if (delayTime < 0) 0 else delayTime)

            ActivityOptionsHelper.fade(view, 300)
            titleView.text = app.label
            // A null icon, from missing activity info or bitmap, clears the image.
            iconView.setImageDrawable(icon)
            i++
            delay(1500 - 300)
            AnimatorAwaiter.await(ActivityOptionsHelper.animator(view))
        }
    }

}
