package app.core

import android.content.Context
import android.content.SharedPreferences

/** A page of the home screen ([BaseFragment]). */
interface HomeSection {
    /** What every home page shares: its context and settings, the item repository, the list it shows in. */
    class Params(
        @JvmField val context: Context,
        @JvmField val prefs: SharedPreferences,
        @JvmField val repository: FeedRepository,
        @JvmField val layout: HomeLayout,
        @JvmField val itemDecorator: ItemDecorator,
        @JvmField val host: PackageIdentifier,
        @JvmField val navigator: AppLifecycle,
    )
}
