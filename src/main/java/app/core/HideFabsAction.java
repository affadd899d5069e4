/*
 * Provider callback tied to one wallpaper collection activity. When invoked, it hides the status
 * bar and the navigation bar through the activity's insets controller. It then shows the large and
 * the small floating buttons and returns the unit value. The activity's fields are read at call
 * time, so the controller and both buttons must already be set when it runs.
 */
package app.core;

import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * As the wallpaper preview opens: hides the system bars and shows both floating buttons (set wallpaper, set lock screen).
 */
public final class HideFabsAction extends LambdaBase implements Provider {
  public final WallpaperCollectionActivity activity;

  @Override
  public final Object invoke() {
    WallpaperCollectionActivity wallpaperCollectionActivity = this.activity;
    WindowInsetsControllerCompat systemUiHelper = wallpaperCollectionActivity.insetsController;
    if (systemUiHelper == null) {
      systemUiHelper = null;
    }
    systemUiHelper.hide(WindowInsetsCompat.Type.statusBars());
    systemUiHelper.hide(WindowInsetsCompat.Type.navigationBars());
    FloatingActionButton floatingActionButton = wallpaperCollectionActivity.largeFab;
    if (floatingActionButton == null) {
      floatingActionButton = null;
    }
    // Passing null to show means no visibility-change listener is attached.
    floatingActionButton.show(null);
    FloatingActionButton floatingActionButton2 = wallpaperCollectionActivity.smallFab;
    (floatingActionButton2 == null ? null : floatingActionButton2).show(null);
    return UnitValue.INSTANCE;
  }

  public HideFabsAction(WallpaperCollectionActivity wallpaperCollectionActivity) {
    super(0);
    this.activity = wallpaperCollectionActivity;
  }
}
