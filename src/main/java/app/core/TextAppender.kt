package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.View

/** Links in dialog texts. */
object TextAppender {
    /** Appends the address as a link. */
    @JvmStatic
    fun appendText(context: Context, builder: SpannableStringBuilder, url: String) {
        // The span covers exactly the appended address, so only the address text is tappable.
        builder.append(url, URLSpan(url), 0)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // NEW_TASK lets this start from a context that isn't an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the address held by the string resource, growing out of the tapped view. */
    @JvmStatic
    fun openLink(context: Context, urlRes: Int, view: View?) {
        // Callers must expect ActivityNotFoundException when no app can view the address.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlRes))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            ActivityOptionsHelper.makeOptions(view))
    }
}
