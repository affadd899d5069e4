package app.core

import android.app.WallpaperManager
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity
import dralalio.launcher.theming.wallpapers.WallpaperInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallpaperCollectionActivity.setWallpaper(wallpaper: WallpaperInfo, wallpaperManager: WallpaperManager) = withContext(Dispatchers.IO) {
    progress_bar.show()

    // The wallpaper is set inside this Main block, so the progress bar is hidden and the activity
    // finished only after setStream returns.
    withContext(Dispatchers.Main) {
        val wallpaperHolder = app().wallpaperHolder()
        // The cached entry stays open only while the stream is handed to the wallpaper manager
        wallpaperHolder?.get(wallpaper.path)?.use { wallpaperFile ->
            wallpaperManager.setStream(wallpaperFile.path().toFile().inputStream())
        }
    }

    progress_bar.hide()

    finish()
}
