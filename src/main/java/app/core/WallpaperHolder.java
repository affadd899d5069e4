package app.core;

/** The wallpaper holder an AppContainer hands out; no member of it is used. */
public class WallpaperHolder {
}
