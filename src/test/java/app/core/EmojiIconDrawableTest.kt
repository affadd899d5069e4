/*
 * Tests EmojiIconDrawable in two ways. On the Pro screen's review list, a reviewer's avatar is a
 * text drawable of the name's initial with the text centred horizontally. EmojiUtils.extractEmoji
 * is also checked on sample strings for what it keeps.
 */
package app.core

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiIconDrawableTest {
    /** The Pro screen's reviews (remote config shows them): each reviewer's picture is the name's initial, centred on its disc. */
    @Test
    fun aReviewerOnTheProScreenShowsTheInitialAsATextIcon() {
        (GlobalContext.get().get<ConfigStore>() as LocalConfigStore).defaults["purchase_screen_show_reviews"] = "true"
        val screen = Robolectric.buildActivity(PurchaseProActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        // A 480×6000 layout creates rows for the whole list, so the review row exists as a child.
        list.layout(0, 0, 480, 6000)
        // Every child is cast to TextView, so a child of another type would throw here.
        val review = (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.startsWith("User A") }
        // Index 0 of the relative compound drawables is the start-side one.
        val avatar = review.compoundDrawablesRelative[0] as EmojiIconDrawable
        assertEquals("U", avatar.text)
        // Centred means the text's start plus half its measured width lands on the bounds' centre
        // within 0.5 px. For example, bounds 0..48 have centre 24, so text 10 px wide must start
        // at 19.
        assertEquals(avatar.bounds.exactCenterX(), avatar.textX + avatar.paint.measureText(avatar.text) / 2f, 0.5f)
    }

    @Test
    fun extractEmojiKeepsAWholeEmojiOrTwoLatinLetters() {
        // Leading spaces are skipped, and the whole surrogate pair is kept as one character.
        assertEquals("\uD83D\uDE00", EmojiIconDrawable.EmojiUtils.extractEmoji("  \uD83D\uDE00 party"))
        // Of two non-Latin characters only the first is kept.
        assertEquals("\u4E2D", EmojiIconDrawable.EmojiUtils.extractEmoji("\u4E2D\u6587"))
        // Spaces are trimmed and two Latin letters are kept from "Mail".
        assertEquals("Ma", EmojiIconDrawable.EmojiUtils.extractEmoji(" Mail "))
        // The second letter comes after a space, so only "A" remains.
        assertEquals("A", EmojiIconDrawable.EmojiUtils.extractEmoji("A b"))
        // A blank string gives null.
        assertNull(EmojiIconDrawable.EmojiUtils.extractEmoji("   "))
    }
}
