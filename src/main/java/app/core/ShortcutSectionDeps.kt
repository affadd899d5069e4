package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

/** What the home page's shortcut rows are built with. */
class ShortcutSectionDeps(
    @JvmField val scope: CoroutineScope,
    @JvmField val prefs: SharedPreferences,
    @JvmField val repository: FeedRepository,
)
