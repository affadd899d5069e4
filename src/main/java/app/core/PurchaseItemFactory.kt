package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import dralalio.launcher.purchase.ui.PurchaseProActivity

/** Makes the Pro screen's pictures and links; the screen's buttons open their pages from it. */
class PurchaseItemFactory(
    isPro: Boolean,
    activity: PurchaseProActivity,
    dataSource: DataSource,
    viewHost: ViewHost,
    stringResolver: NetworkClient,
    notifier: Serializer,
) : Launcher(activity) {
    /** A reviewer's picture: the name's first letter in the colour's tint on its disc. */
    fun avatar(name: String, color: TintColor): Drawable = EmojiIconDrawable(name.first(), ColorPair(color.foreground, color.background))

    /** A star tinted [argb]. */
    fun starIcon(res: Int, argb: Int): Drawable = ContextCompat.getDrawable(context, res)!!.mutate().apply { setTint(argb) }

    /** Appends the address as a link that opens it. */
    fun appendLink(context: Context, builder: SpannableStringBuilder, url: String) {
        // Flags 0 make the span cover exactly the appended address. The tap uses the context
        // passed in here, not the factory's.
        builder.append(url, LinkClickSpan { TextAppender.openUrl(context, url); Unit }, 0)
    }
}
