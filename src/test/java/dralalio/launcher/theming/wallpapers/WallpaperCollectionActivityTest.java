package dralalio.launcher.theming.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import coil.Coil;
import coil.disk.DiskCache;
import android.view.View;
import java.time.Duration;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import dralalio.launcher.R;
import dralalio.launcher.stubserver.WallpaperCollectionServer;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCollectionActivityTest {
    private WallpaperCollectionServer server;

    @Before
    public void startServer() throws Exception {
        server = new WallpaperCollectionServer(Path.of("stubs/wallpaper-collection").toAbsolutePath());
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void pointAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("wallpapers_base_url", url).commit();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void theListShowsTheServedWallpapers() throws Exception {
        pointAt(server.baseUrl());
        WallpaperCollectionActivity activity = Robolectric.buildActivity(WallpaperCollectionActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        TextView label = activity.recyclerView.getChildAt(1).findViewById(R.id.wallpaper_label);
        assertEquals("Lake", label.getText().toString());
        // Once its thumbnail has loaded, the label takes its colours from it.
        waitFor(() -> label.getBackgroundTintList() != null);
    }

    private static WallpaperCollectionActivity openAndTapSecond(String url) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("wallpapers_base_url", url).commit();
        WallpaperCollectionActivity activity = Robolectric.buildActivity(WallpaperCollectionActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.getChildAt(1).performClick();
        return activity;
    }

    @Test
    public void tappingAWallpaperOpensItsPreviewAndBackClosesIt() throws Exception {
        WallpaperCollectionActivity activity = openAndTapSecond(server.baseUrl());
        assertEquals("Lake", activity.currentWallpaper.name);
        assertEquals(View.VISIBLE, activity.expandedImageView.getVisibility());
        assertTrue(activity.backCallback.isEnabled());
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, activity.expandedImageView.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void settingAPreviewedWallpaperHandsItsImageToTheWallpaperManager() throws Exception {
        WallpaperCollectionActivity activity = openAndTapSecond(server.baseUrl());
        DiskCache cache = Coil.imageLoader(activity).getDiskCache();
        waitFor(() -> cache.get(activity.currentWallpaper.path) != null);
        activity.largeFab.performClick();
        waitFor(activity::isFinishing);
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndCloses() throws Exception {
        String url = server.baseUrl();
        server.close();
        pointAt(url);
        WallpaperCollectionActivity activity = Robolectric.buildActivity(WallpaperCollectionActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.wallpapers_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
