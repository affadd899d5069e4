/*
 * Checks applyWallpaperColors on a 4x4 bitmap that is dark blue except for one yellow pixel. The
 * holder's label must get white text and a background tint equal to the dark blue. runBlocking
 * drives the suspend function to its end before the assertions read the label.
 */
package dralalio.launcher.theming.wallpapers;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyWallpaperColorsTest {
    @Test
    public void aDarkWallpaperGivesItsLabelWhiteTextOnTheWallpapersColour() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 40, 90));
        // One yellow pixel out of 16 must not outweigh the 15 dark blue ones when the colour is
        // picked.
        bitmap.setPixel(0, 0, Color.YELLOW);
        WallpaperAdapter.ViewHolder holder = new WallpaperAdapter.ViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        // The suspend function gets runBlocking's continuation, so runBlocking returns only after
        // the colours are applied.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                ApplyWallpaperColorsKt.applyWallpaperColors(holder, new BitmapDrawable(holder.itemView.getResources(), bitmap), cont));
        assertEquals(Color.WHITE, holder.getLabel().getCurrentTextColor());
        assertEquals(Color.rgb(20, 40, 90), holder.getLabel().getBackgroundTintList().getDefaultColor());
    }
}
