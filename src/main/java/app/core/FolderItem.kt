package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View

/** A folder of the list (type 6); its contents are the shortcuts stored for it. */
class FolderItem(id: Int, label: String, payload: Payload) : DataHost(
    ComponentKey(payload.context.packageName, Process.myUserHandle()), ItemKey(id, 6), label, "", 0, ItemType.DEFAULT, payload,
) {
    override fun createIcon(context: Context): Drawable? = null

    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
    }
}
