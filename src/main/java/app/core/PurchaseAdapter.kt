/*
 * Shows the Pro screen as a RecyclerView in which every row, whatever its kind, is a plain
 * TextView built in code. Rows holds the list and tells the adapter what changed. Each Row
 * subclass fills the text view itself in bind, using spans for bold text, star images and
 * clickable links. Views are reused across row kinds, so onBindViewHolder first clears the click
 * listener, movement method and drawables that a previous row may have left.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope

/** The rows of the Pro screen, each shown as text (with its icon where it has one). */
class PurchaseAdapter(val context: Context, val scope: CoroutineScope) : RecyclerView.Adapter<PurchaseAdapter.Holder>() {
    val rows = Rows()

    /**
     * Rows is inner so its edits can send the adapter's change notifications. setItems replaces
     * the whole list and redraws everything; addItem appends a row and announces only the new last
     * position.
     */
    inner class Rows {
        val items = ArrayList<Row>()

        fun setItems(list: List<Row>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun addItem(row: Row) {
            items.add(row)
            notifyItemInserted(items.size - 1)
        }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = rows.items.size

    /**
     * There is only one view type: every row gets the same full-width, padded TextView, and the
     * padding also serves as the gap beside a start drawable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = parent.resources.getDimensionPixelSize(R.dimen.purchase_row_padding)
        return Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.setOnClickListener(null)
        holder.view.movementMethod = null
        holder.view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        rows.items[position].bind(holder.view)
    }

    /** One row of the screen. */
    abstract class Row {
        abstract fun bind(view: TextView)

        /** The icon at its own size, or two lines high when it has none (a drawn letter or emoji). */
        fun sized(icon: Drawable, view: TextView): Drawable {
            // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable with no size; such
            // a side falls back to two text lines, so a 20 px line gives 40 px. Each side falls
            // back on its own.
            val size = view.lineHeight * 2
            icon.setBounds(0, 0, icon.intrinsicWidth.takeIf { it > 0 } ?: size, icon.intrinsicHeight.takeIf { it > 0 } ?: size)
            return icon
        }
    }

    /** Whether Pro is on, above the rest. */
    class PriceItem(val status: PurchaseStatus) : Row() {
        override fun bind(view: TextView) {
            view.setText(if (status.pro) R.string.purchase_pro_status_pro else R.string.purchase_pro_status_free)
        }
    }

    class QuoteItem(val nameRes: Int, val jobRes: Int, val textRes: Int, val pictureRes: Int)

    /** The press quotes, one after another. */
    class QuotesItem(val context: Context, val quotes: List<QuoteItem>) : Row() {
        override fun bind(view: TextView) {
            // Quotes are separated by a blank line, and each reads as the quoted text followed by
            // the name and the job.
            view.text = quotes.joinToString("\n\n") {
                "“${context.getString(it.textRes)}” ${context.getString(it.nameRes)}, ${context.getString(it.jobRes)}"
            }
        }
    }

    /** A benefit: its icon, title and summary (or a description given as text). */
    class BenefitItem(
        val context: Context,
        val index: Int,
        val icon: Drawable,
        val titleRes: Int,
        val summaryRes: Int = 0,
        val descriptionBuilder: CharSequence? = null,
    ) : Row() {
        override fun bind(view: TextView) {
            val text = SpannableStringBuilder().append(context.getString(titleRes), StyleSpan(Typeface.BOLD), 0)
            // A given descriptionBuilder takes precedence over summaryRes; with neither, only the
            // bold title shows.
            val description = descriptionBuilder ?: if (summaryRes != 0) context.getString(summaryRes) else null
            if (description != null) text.append('\n').append(description)
            view.text = text
            // LinkMovementMethod makes clickable spans inside the description respond to taps.
            view.movementMethod = LinkMovementMethod.getInstance()
            // Unlike the WithIntrinsicBounds variant, this call keeps the bounds that sized has
            // just set.
            view.setCompoundDrawablesRelative(sized(icon, view), null, null, null)
        }
    }

    /** A bullet point; [level] 3 marks an upcoming one. */
    class ListItem(val index: Int, val text: String, val level: Int) : Row() {
        override fun bind(view: TextView) {
            view.text = "• $text"
        }
    }

    class HeaderItem(val section: Int, val index: Int, val text: String) : Row() {
        override fun bind(view: TextView) {
            view.text = SpannableStringBuilder().append(text, StyleSpan(Typeface.BOLD), 0)
        }
    }

    /** A user's review: avatar, name, [rating] of five stars, and the text. */
    class ReviewItem(
        val index: Int,
        val author: String,
        val text: String,
        val avatar: Drawable,
        val rating: Int,
        val starFill: Drawable,
        val starOutline: Drawable,
    ) : Row() {
        override fun bind(view: TextView) {
            val line = SpannableStringBuilder(author).append(' ')
            val size = view.lineHeight
            // There are always five stars: the first rating ones are filled and the rest outlined,
            // so rating 3 gives three filled and two outlined stars. A rating above 5 fills all of
            // them, and 0 or below fills none.
            for (i in 0 until 5) {
                // Each star is a mutated copy, so setting its bounds leaves the shared drawables
                // and the other stars untouched; a drawable without a constantState makes this
                // throw.
                val star = (if (i < rating) starFill else starOutline).constantState!!.newDrawable().mutate()
                star.setBounds(0, 0, size, size)
                // An ImageSpan the height of one text line draws each star in place of the
                // placeholder character.
                line.append("★", ImageSpan(star), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = line.append('\n').append(text)
            view.setCompoundDrawablesRelative(sized(avatar, view), null, null, null)
        }
    }

    /** A note whose web addresses open through [linkOpener]. */
    class DisclaimerItem(val text: CharSequence, val linkOpener: LinkOpener) : Row() {
        override fun bind(view: TextView) {
            val linked = SpannableStringBuilder(text)
            // Linkify marks web addresses with URLSpans. Each one is then swapped, over the same
            // range, for a span that hands its address to linkOpener.
            Linkify.addLinks(linked, Linkify.WEB_URLS)
            for (span in linked.getSpans(0, linked.length, URLSpan::class.java)) {
                val start = linked.getSpanStart(span)
                val end = linked.getSpanEnd(span)
                // The old span is removed so that only the new span handles a tap; its url is
                // still read later, inside the lambda.
                linked.removeSpan(span)
                linked.setSpan(LinkClickSpan { linkOpener.open(span.url); Unit }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = linked
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** A question and its answer; the action (the address itself if none is named) opens [url]. */
    class FaqItem(val index: Int, val question: String, val answer: String, val url: String, val action: String? = null) : Row() {
        override fun bind(view: TextView) {
            val text = SpannableStringBuilder().append(question, StyleSpan(Typeface.BOLD), 0).append('\n').append(answer).append('\n')
            // The link text is action when one is given and the address otherwise; either way a
            // tap opens url through TextAppender.
            text.append(action ?: url, LinkClickSpan { TextAppender.openUrl(it.context, url); Unit }, 0)
            view.text = text
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** A button: a tap runs [action] with the tapped view. */
    class ButtonItem(val index: Int, val text: String, val action: (View) -> Any?) : Row() {
        override fun bind(view: TextView) {
            view.text = text
            // A new listener is set on each bind; because onBindViewHolder clears the old one, a
            // reused view from a button row does not stay clickable in other rows.
            view.setOnClickListener { action(it) }
        }
    }
}
