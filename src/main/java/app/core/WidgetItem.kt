package app.core

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View

/** An installed widget provider as the widget lists offer it, under its app. */
class WidgetItem(val info: AppWidgetProviderInfo, val payload: DataHost.Payload) : DataHost(
    ComponentKey(info.provider.packageName, info.profile ?: Process.myUserHandle()),
    ItemKey(info.provider.flattenToShortString().hashCode() and 0xFFFFFF, 2),
    info.loadLabel(payload.context.packageManager) ?: info.provider.className, "", 0, ItemType.AppWidget, payload,
) {
    /** Names the provider as a widget tile of it does. */
    val providerInfo = ProviderInfo(container, info.provider.className)

    /**
     * Binding takes no action for a provider entry.
     */
    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {}

    /**
     * Density 0 loads the icon at the default density.
     */
    override fun createIcon(context: Context): Drawable? = info.loadIcon(context, 0)
}
