/*
 * Wraps one action of a Sesame shortcut as an iconless launcher item, owned by the shortcut's
 * package, or by Sesame's own package when that is unset. Its item id is the action's hash shifted
 * right unsigned by 8 and ORed with 1, so it is always odd and non-negative: hash 0x1234 gives
 * 0x13. Binding starts a copy of the action's intent; an action without an intent launches
 * nothing.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/** One action (sms, email, call) of a Sesame shortcut, as a pop-up item; opening it starts the action's intent. */
class SesameActionItem(
    val shortcut: SesameShortcut,
    val action: ShortcutAction,
    payload: Payload,
    private val iconLoader: LauncherApps,
) : DataHost(
    ComponentKey(shortcut.packageName ?: SesameFrontend.PACKAGE, Process.myUserHandle()), ItemKey(action.hashCode() ushr 8 or 1, 4),
    action.category ?: "", shortcut.plainLabel ?: "", 0, ItemType.DEFAULT, payload,
) {
    override fun createIcon(context: Context): Drawable? = null

    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
        action.intent?.let { context.startActivity(Intent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
