package app.core

import android.content.Context
import android.graphics.drawable.Drawable

/** Makes the shortcut ready to be shown in [context] (a dialog's, by [LauncherContextTask]): its icon, loaded once. */
suspend fun ActivityShortcut.prepare(context: Context): Drawable = loadIconAsync(context)
