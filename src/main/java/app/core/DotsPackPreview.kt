package app.core

import android.view.View
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The dots pack's offer: the pack's tinted [icon] beside the title, and below it the user's apps one after
 * another as the dots pack draws them (AppIconRefresher, whose AppList is the dots icons), while the offer shows.
 */
fun DialogBuilder2.setDotsPreview(icon: TintedIconLoader) {
    addCustomView(true, false) { icon.load(this) }
    setLayoutRes(R.layout.dialog_content_shortcut_preview) { dialog, view ->
        val model = GlobalContext.get().getOrNull<LauncherModel>() ?: return@setLayoutRes
        // Nothing starts when no LauncherModel is bound, because the callback has already
        // returned.
        val cycle = dialog.scope.launch {
            AppIconRefresher(dialog, view, view.findViewById(R.id.content_text_view), view.findViewById(R.id.icon_image_view), model).refresh()
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // The refresh is cancelled once the view leaves the window, so the app cycle does not
            // outlive the shown view.
            override fun onViewDetachedFromWindow(v: View) = cycle.cancel()
        })
    }
}
