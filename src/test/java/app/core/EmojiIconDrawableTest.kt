package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiIconDrawableTest {
    @Test
    fun extractEmojiKeepsAWholeEmojiOrTwoLatinLetters() {
        assertEquals("\uD83D\uDE00", EmojiIconDrawable.EmojiUtils.extractEmoji("  \uD83D\uDE00 party"))
        assertEquals("\u4E2D", EmojiIconDrawable.EmojiUtils.extractEmoji("\u4E2D\u6587"))
        assertEquals("Ma", EmojiIconDrawable.EmojiUtils.extractEmoji(" Mail "))
        assertEquals("A", EmojiIconDrawable.EmojiUtils.extractEmoji("A b"))
        assertNull(EmojiIconDrawable.EmojiUtils.extractEmoji("   "))
    }

    @Test
    fun textIconIsCentredInItsBounds() {
        val icon = EmojiIconDrawable("\uD83C\uDDE9\uD83C\uDDEA", ColorPair(Color.BLACK, Color.WHITE), null)
        icon.setBounds(0, 0, 100, 100)
        icon.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        assertEquals(50f, icon.textX + icon.paint.measureText(icon.text).coerceAtMost(66.66667f) / 2f, 0.5f)
    }
}
