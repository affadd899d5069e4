package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws short text or a single emoji centred in the icon background; position is recomputed on
 * every bounds change.
 */
public final class EmojiIconDrawable extends BaseIconDrawable {

    public static final EmojiUtils Companion = new EmojiUtils();

    public final String text;
    public final String displayText;
    public final float sizeRatio;
    public final boolean shrinkToFit;
    public final Paint paint;

    public float textX;
    public float textY;

    // ------------------------------------------------------------------ //
    //  Constructors
    // ------------------------------------------------------------------ //

    /**
     * Full constructor. Set bits in {@code defaultsMask} (8, 0x10, 0x20, 0x40) replace
     * fontFamily, variationSelector, sizeRatio and shrinkToFit with their defaults.
     */
    public EmojiIconDrawable(
            final String text,
            final ColorPair color,
            Typeface fontFamily,
            boolean variationSelector,
            final float sizeRatio,
            final boolean shrinkToFit,
            final int defaultsMask) {
        super(color.background);

        if ((defaultsMask & 8) != 0) {
            fontFamily = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            variationSelector = false;
        }

        this.text = text;
        // 0.6666667f is the default share of the bounds width used as the base text size.
        this.sizeRatio = (defaultsMask & 0x20) != 0 ? 0.6666667f : sizeRatio;
        // The 0x40 bit forces shrinkToFit off regardless of the passed value.
        this.shrinkToFit = (defaultsMask & 0x40) == 0 && shrinkToFit;

        Paint p = new Paint();
        p.setColor(color.colorValue);
        p.setAntiAlias(true);
        if (fontFamily != null) {
            p.setTypeface(fontFamily);
        }
        this.paint = p;

        // U+FE0F asks for emoji presentation; it is appended for drawing only, while measuring
        // still uses the bare text.
        this.displayText = variationSelector ? text + "\uFE0F" : text;

        // Checked after the fields are set, so empty text still throws but only once the paint is
        // built.
        if (!(text.length() > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    /** (text, color, fontFamily): the other arguments take their defaults. */
    public EmojiIconDrawable(final String text, final ColorPair color, final Typeface fontFamily) {
        this(text, color, fontFamily, false, 0.6666667f, false, 0x70);
    }

    /** Secondary constructor: (c: Char, color: Color). */
    public EmojiIconDrawable(final char c, final ColorPair color) {
        // Mask 64 sets only the 0x40 bit, so shrinkToFit is false; the other arguments are already
        // the defaults.
        this(String.valueOf(c), color, null, false, 0.6666667f, false, 64);
    }

    // ------------------------------------------------------------------ //
    //  Drawable overrides
    // ------------------------------------------------------------------ //

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        canvas.drawText(displayText, textX, textY, paint);
    }

    @Override
    public void setTint(final int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);

        final float bgSize    = bounds.width();
        float width           = sizeRatio * bgSize;

        final boolean isEmoji = isEmoji(text);
        // Non-emoji text with shrinkToFit starts at 0.66 of the target width, e.g. 100 px bounds
        // give 66.7 then 44 px.
        paint.setTextSize(isEmoji || !shrinkToFit ? width : 0.66f * width);

        // Shrink the text size when the text is wider than the available width.
        final float textWidth = paint.measureText(text);
        // Narrower text keeps its size and its measured width is used for centring; wider text is
        // scaled so it fits exactly.
        if (textWidth <= width) {
            width = textWidth;
        } else {
            // Example: width 60, measured 80, size 40 gives 60 / 80 * 40 = 30.
            paint.setTextSize(width / textWidth * paint.getTextSize());
        }

        final Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        this.textX = centerX - width / 2.0f;
        // Shifts the baseline so the text's glyph bounds sit vertically centred on the base
        // baseline.
        this.textY = baseline + textRect.height() / 2.0f - (float) textRect.bottom;
    }

    // ------------------------------------------------------------------ //
    //  Private helpers
    // ------------------------------------------------------------------ //

    /** True when the string is a single BMP code unit or a surrogate pair. */
    private static boolean isEmoji(final String s) {
        // Any single char counts, including Latin letters; only surrogate pairs qualify at length
        // 2.
        if (s.length() == 1) return true;
        return s.length() == 2 && Character.isSurrogatePair(s.charAt(0), s.charAt(1));
    }

    // ------------------------------------------------------------------ //
    //  EmojiUtils companion
    // ------------------------------------------------------------------ //

    public static final class EmojiUtils {

        /**
         * Returns the first code point of the trimmed [text] when it is not Latin,
         * otherwise its first two characters trimmed; null when empty or blank.
         */
        public static String extractEmoji(final String text) {
            final CharSequence trimmed = StringExtensions.trim(text);
            final String trimmedStr = trimmed.toString();
            if (trimmedStr.length() == 0) return null;

            final char first = trimmedStr.charAt(0);
            final boolean isLatin;
            if (FeatureFlags.useScriptCheck) {
                isLatin = Character.UnicodeScript.of(first) == Character.UnicodeScript.LATIN;
            } else {
                // 'A'..'Z' and 'a'..'z'; '[' and '{' follow 'Z' and 'z' in ASCII.
                isLatin = ('A' <= first && first < '[') || ('a' <= first && first < '{');
            }
            if (!isLatin) {
                // The first code point: a surrogate-pair emoji keeps both of its chars.
                return trimmedStr.substring(0, Character.charCount(trimmedStr.codePointAt(0)));
            }

            // Starts with a Latin letter — take the first two characters.
            final String candidate = StringExtensions.trim(
                    IconTypeParser.prefix(trimmedStr, 2)).toString();
            return StringChecks.isBlank(candidate) ? null : candidate;
        }
    }
}
