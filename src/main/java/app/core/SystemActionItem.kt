package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View

/** A launcher action (lock screen, voice search, settings…) as a launcher item; [kind] says which. */
class SystemActionItem(
    val kind: Int,
    label: String,
    payload: Payload,
) : DataHost(
    ComponentKey(payload.context.packageName, Process.myUserHandle()), ItemKey(kind, 4), label, "", 0,
    ItemType.DEFAULT, payload,
) {
    /**
     * Always null: a system action item builds no icon of its own here.
     */
    override fun createIcon(context: Context): Drawable? = null

    /**
     * The binder must be an ItemActionHandler, or this cast throws ClassCastException.
     */
    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
        (itemBinder as ItemActionHandler).executeSystemAction(this, originView, launchCallback)
    }
}
