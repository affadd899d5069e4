package app.core

import android.app.WallpaperManager
import coil.imageLoader
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity
import dralalio.launcher.theming.wallpapers.WallpaperInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallpaperCollectionActivity.setWallpaper(wallpaper: WallpaperInfo, wallpaperManager: WallpaperManager) = withContext(Dispatchers.Main) {
    progressBar.show()

    // The wallpaper is set inside this IO block, so the progress bar is hidden and the activity
    // finished only after setStream returns.
    withContext(Dispatchers.IO) {
        val wallpaperHolder = imageLoader.diskCache
        // The cached entry stays open only while the stream is handed to the wallpaper manager
        wallpaperHolder?.get(wallpaper.path)?.use { wallpaperFile ->
            wallpaperFile.data.toFile().inputStream().use { wallpaperManager.setStream(it) }
        }
    }

    progressBar.hide()

    finish()
}
