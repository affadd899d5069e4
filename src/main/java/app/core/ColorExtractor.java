/*
 * Counts every pixel's exact ARGB value in a map and returns the most frequent one.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** The dominant colour of a bitmap: the colour that most of its pixels have. */
public final class ColorExtractor {
    private ColorExtractor() {
    }

    public static int extract(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Reads all width × height pixels at once, so memory grows with the bitmap's area.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<Integer, Integer> counts = new HashMap<>();
        // With no pixels the loop never runs and the result is 0.
        int dominant = 0;
        int best = 0;
        for (int pixel : pixels) {
            int count = counts.merge(pixel, 1, Integer::sum);
            // Strict > keeps the first colour to reach the top count: red 2 and blue 2, with red
            // reaching 2 first, gives red.
            if (count > best) {
                best = count;
                dominant = pixel;
            }
        }
        return dominant;
    }
}
